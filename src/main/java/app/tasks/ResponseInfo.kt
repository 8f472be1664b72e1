package app.tasks

/** What a media load carried, handed on with the load's events. */
class ResponseInfo
