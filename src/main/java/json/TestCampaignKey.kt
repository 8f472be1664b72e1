package json

import kotlinx.serialization.KSerializer

/** Serializer of any JSON element. */
object TestCampaignKey : KSerializer<JsonMember> by JsonMember.serializer()
