package com.moengage.inapp.internal

/**
 * The in-app module's handler. InAppManager loads it when the module starts; while it is there,
 * the in-app parts of the SDK run.
 */
class InAppHandlerImpl
