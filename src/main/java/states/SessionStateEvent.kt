package states

import testinapp.CampaignSession

/** A change of a test in-app session, handed to the session job. */
data class SessionStateEvent(val state: SessionState, val session: CampaignSession)
