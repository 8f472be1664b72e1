package inappmodel

/** A test in-app request from a push: the campaign to test and the test's version. */
class TestInAppData(@JvmField val campaignId: String, @JvmField val payload: String?)
