/*
 * One supplier serves many call sites, and kind selects the work. Kinds 0 to 17 return a log line,
 * kinds 18 to 20 return a serialization descriptor, kind 21 returns a map from JSON names to
 * element indices, and any other kind returns an array of element names. The untyped owner and
 * data are cast to whatever each kind expects, so a mismatched pair throws only when invoke()
 * runs.
 */
package app.messaging2

import a1.StringUtils
import android.os.Bundle
import kotlinx.serialization.KSerializer as ClassSerializer
import ap.ElementsBuilder
import bg.MigrationEntity
import core.trigger.CampaignModuleCache
import core.trigger.ModuleCacheManager
import core.trigger.CampaignHandler as TriggerHandler
import functions.MessageSupplier
import kotlinx.serialization.descriptors.SerialDescriptor as Descriptor
import kotlinx.serialization.descriptors.SerialKind
import core.model.Campaign
import core.model.CampaignState
import model.TriggerPoint as Payload
import core.model.TriggerAttribute
import dp.DescriptorBuilder
import dp.EnumElementsDescriptor
import eb.NameMapping
import com.moengage.pushbase.push.PushMessageListener as NotificationContext
import app.campaign.CampaignContext
import kotlinx.serialization.json.JsonNames as Attribute
import kotlinx.serialization.json.Json as TestCampaignStore
import g5.MapBuilder
import cards.SyncCompleteData
import campaign.data.SelfHandledCampaignData
import kotlin.jvm.internal.Ref
import app.sdk.util.Migration
import tj.CardsEventHandler
import tj.Listener
import app.config2.IntegrationMeta
import wj.SelfHandledHandler
import app.handlers.EnumElementsBuilder
import crypto.EnvironmentConfig
import bridge.CallbackHandler
import text.parse.NumberParser
import java.util.ArrayList
import java.util.LinkedHashMap

class SdkLogs(
    val kind: Int,
    val owner: Any,
    val data: Any,
) : MessageSupplier {

    /**
     * Any kind other than 18 or 19, not only 20, reaches the ENUM branch.
     */
    fun buildDescriptor(): Descriptor {
        return when (kind) {
            // Kind 18: owner is the serial name and data is the serializer wrapped by
            // ElementsBuilder. The result has CONTEXTUAL kind and no type-parameter descriptors.
            18 -> MapBuilder.buildDescriptor(
                owner as String,
                SerialKind.CONTEXTUAL,
                arrayOf<Descriptor>(),
                ElementsBuilder(data as ClassSerializer<*>, 1)
            )
            19 -> {
                val builder = owner as DescriptorBuilder
                // Kind 19: if the builder already holds a descriptor, that descriptor is returned
                // as is and data is never read.
                var descriptor = builder.descriptor as Descriptor?
                if (descriptor == null) {
                    val name = data as String
                    val values = builder.values as Array<Enum<*>>
                    // The descriptor is sized from the constant count, one element per constant in
                    // array order. For example, three constants give three elements named after
                    // them.
                    val created = EnumElementsDescriptor(name, values.size)
                    descriptor = created
                    // every enum constant becomes a non-optional element
                    for (value in values) {
                        created.addElement(value.name, false)
                    }
                }
                descriptor
            }
            else -> MapBuilder.buildDescriptor(
                owner as String,
                SerialKind.ENUM,
                arrayOf<Descriptor>(),
                EnumElementsBuilder(data as DescriptorBuilder, 14)
            )
        }
    }

    /**
     * Kinds 0 to 16 each have their own text. Any other kind, including 17, builds the digit-count
     * message from an IntRef and a NumberParser.
     */
    fun buildLogMessage(): String {
        return when (kind) {
            // In Kotlin, as binds tighter than +, so only data is cast to MigrationEntity, and its
            // string form is then appended.
            0 -> (owner as Migration).tag as String + " migrate() : will insert " + data as MigrationEntity
            1 -> {
                val listener = owner as Listener
                listener.tag + " onSyncComplete(): Sync Complete Data, data:" + (data as SyncCompleteData) + " " + listener.sdkInstance
            }
            2 -> {
                // In kinds 2 and 4, the cast only checks the owner's type. The text itself has a
                // fixed prefix and reads nothing from the owner.
                owner as CardsEventHandler
                "MoECardsPlugin4.0.0_CardsEventHandler onFrameworkDetached() : ${(data as String)}"
            }
            3 -> (owner as SelfHandledHandler).tag + " onSelfHandledAvailable(): " + data as SelfHandledCampaignData
            4 -> {
                owner as CallbackHandler
                "CallbackHandler onFrameworkDetached() : ${(data as String)}"
            }
            5 -> "MoEPluginBase_5.0.0__PluginHelper addIntegrationMeta() : integrationMeta: ${owner as IntegrationMeta}, appId: ${data as String}"
            6 -> (owner as NotificationContext).tag + " isSelfHandledForegroundPush() : " + (data as Bundle)
            7 -> (owner as TriggerHandler).tag + " onEventPerformed() : processing event " + (data as TriggerAttribute)
            8 -> (owner as TriggerHandler).tag + " updateCampaignsForEvaluation() : path built " + (data as Set<*>)
            // Kinds 9 and 13 log only the campaign id, while kind 16 logs the whole state.
            9 -> (owner as CampaignModuleCache).tag + " addCacheForCampaignPath() : " + (data as CampaignState).campaignId
            10 -> (owner as CampaignModuleCache).tag + " removeCampaignFromCache() : " + (data as String)
            11 -> ((owner as EnvironmentConfig).tag as String) + " buildSecondaryTriggeredPath() : path built " + (data as Ref.ObjectRef<*>).element
            12 -> ((owner as EnvironmentConfig).tag as String) + " doesPathExistForCampaign() : triggerPoint = " + (data as Payload)
            13 -> (owner as ModuleCacheManager).tag + " addCacheForCampaignPath() : " + (data as CampaignState).campaignId
            14 -> (owner as CampaignContext).tag + " getActiveCampaignsPathInfo() : module = " + (data as Campaign)
            15 -> (owner as CampaignContext).tag + " getActiveCampaignsPathInfo() : activeCampaignPaths = " + (data as List<*>)
            16 -> (owner as CampaignContext).tag + " saveCampaignForModule() : pathInfo = " + (data as CampaignState)
            else -> "Only found " + (owner as Ref.IntRef).element + " digits in a row, but need to parse " + (data as NumberParser).describe()
        }
    }

    /**
     * Depending on kind, the result is a String, a Descriptor, a Map or an Array, so a caller must
     * cast it according to the kind it passed in.
     */
    override fun invoke(): Any {
        return when (kind) {
            in 0..17 -> buildLogMessage()
            18, 19, 20 -> buildDescriptor()
            21 -> {
                // Kind 21 maps the accepted JSON names of each element to that element's index.
                // For example, take an ENUM descriptor with case-insensitive decoding whose
                // element Red carries the JsonNames value CRIMSON: putName first receives crimson
                // and then red, both with index 0.
                val descriptor = owner as Descriptor
                val store = data as TestCampaignStore
                val result = LinkedHashMap<String, Int>()
                val attributesToAction: MutableMap<String, Int> = result

                // Folding needs both the case-insensitive enum flag and an enum-kind descriptor;
                // otherwise names stay as written.
                val allAttrLowerCase = store.configuration.decodeEnumsCaseInsensitive && descriptor.kind == SerialKind.ENUM
                // The strategy can be null. The ?. call below then yields null for every element.
                val strategy = NameMapping.resolveStrategy(descriptor, store)
                val filterCount: Int = descriptor.elementsCount
                var index = 0
                while (index < filterCount) {
                    val iterator = descriptor.getElementAnnotations(index).iterator()
                    val matches = ArrayList<Any?>()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next is Attribute) {
                            matches.add(next)
                        }
                    }
                    // Alternative names are used only when the element has exactly one JsonNames
                    // annotation. Zero or several leave the element without aliases.
                    val single = if (matches.size == 1) matches.get(0) else null
                    if (single != null) {
                        val attrNames = (single as Attribute).names
                        if (attrNames != null) {
                            for (name in attrNames) {
                                var attributeName = name

                                if (allAttrLowerCase) {
                                    attributeName = attributeName.lowercase()
                                }
                                NameMapping.putName(attributesToAction, descriptor, attributeName, index)
                            }
                        }
                    }

                    // element names are only registered when they are folded to lower case or
                    // transformed by the naming strategy
                    val fieldName: String? = if (allAttrLowerCase) {
                        descriptor.getElementName(index).lowercase()
                    } else {
                        strategy?.serialNameForJson(descriptor, index, descriptor.getElementName(index))
                    }

                    // Aliases are put before the element's own name, and the LinkedHashMap keeps
                    // that insertion order.
                    fieldName?.also {
                        NameMapping.putName(attributesToAction, descriptor, it, index)
                    }
                    ++index
                }
                // When nothing was registered, the result is emptyMap() rather than the empty
                // LinkedHashMap.
                if (attributesToAction.isEmpty()) emptyMap() else attributesToAction
            }
            else -> {
                val descriptor = owner as Descriptor
                val count = descriptor.elementsCount
                val fields = arrayOfNulls<String>(count)
                // With zero elements the result is an empty array. With any elements, the branch
                // ends in fail() or the throw after it, so no array is returned.
                if (count > 0) {
                    descriptor.getElementName(0)
                    // fail() does not return normally
                    StringUtils.fail(data)
                    throw NullPointerException()
                }
                fields
            }
        }
    }
}
