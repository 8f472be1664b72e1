/*
 * Collects unrelated stateless helpers: sniffing the leading boxes of a media container for brand
 * and fragmentation problems, reading a stream fully into a byte array, turning credentials into
 * zzaic objects, validating a component dependency graph, probing image headers with a list of
 * parsers, finding a custom-tabs browser and redirect URI, queueing user-attribute jobs on a
 * per-app task handler, and binding webview message channels. The object holds only read-only
 * fields, so no call order is required between its methods. A few methods lean on each other:
 * parseBoxHeaders on isSupportedBrand, readAllBytes on concatBuffers, validateRedirectUri on
 * getRedirectUri and setStringAttribute on trackAttribute.
 */
package app.support.helpers

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import app.config2.Attribute
import app.config2.SdkInstance
import app.events.ControllerLogMessage
import app.events.CoreSdkStatus
import app.logger.LogDispatcher
import app.tasks3.ModuleContext
import y0.CampaignMapper as TaskRunnable
import accessibility.AccessibilityData
import atoms.AtomTooSmallFailure
import brands.UnsupportedBrandsFailure
import com.bumptech.glide.util.ByteBufferUtil as BufferUtils
import ie.CardAccessibilityKey
import de.AccessibilityLabels
import cards.Card
import cards3.LogMessageSupplier
import app.codec.CodewordEncoder
import codecs.DefaultCodec
import com.bumptech.glide.load.ImageHeaderParser
import com.google.android.gms.internal.firebase_auth_api.zzaic
import com.google.common.collect.x1_2
import components.ComponentDependency
import components.Component as ComponentSpec
import components.ConstantFactory
import components.CycleFoundException
import components.DependencyNode
import components.ProviderKey
import conversion.ValueParser
import core.tasks.UserAttributeTask as AttributeTask
import core.tasks.InAppUtils
import core.tasks.TaggedLogMessage
import crashguard.CrashReporter
import credentials.Credential
import credentials.FacebookCredential
import credentials.GithubCredential
import credentials.GoogleCredential
import credentials.PlayGamesCredential
import credentials.ProviderCredential
import credentials.TwitterCredential
import defaults.DefaultEntry
import platform.DefaultDataCenterHolder as ValueExtractor
import fragmentation.FragmentationFailure
import identity.AdvertisingIdProvider
import account.AppStatus as InstallStatus
import io.ArrayUtils
import text.StringUtils
import builders.AccessibilityMap
import maps.MapBuilder
import media.ExtractorInputSource
import media.SniffFailureResult
import io.flutter.plugin.common.BinaryMessenger as MessengerEndpoint
import app.dispatch.PigeonMessageChannel.Codec as PayloadCodec
import nobrand.NoBrandFailure
import com.bumptech.glide.load.ImageHeaderParser as HeaderParser
import parsing.ParsableBytes
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import redirect.OptionsParser
import sdkcore.LocaleProvider
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as RecyclableStream
import taskmanager.Job
import app.dispatch.PigeonMessageChannel as MessageChannel
import java.io.InputStream as TransportInputStream
import platform.DeviceInfoComponent as VersionFactory
import platform.LibraryVersion as VersionInfo
import webview.AppContext
import webview.WebViewApiHost
import webview.WebViewApiHostImpl
import org.json.JSONObject
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.AbstractCollection
import java.util.ArrayDeque
import java.util.Arrays
import kotlin.math.max
import kotlin.math.min

object ApiHelpers {

    /**
     * Package names that getCustomTabsPackage accepts; a custom-tabs service from any other
     * package is ignored.
     */
    @JvmField
    val CHROME_PACKAGES = arrayOf("com.android.chrome", "com.chrome.beta", "com.chrome.dev")

    @JvmField
    val DEFAULT_ENTRY = DefaultEntry(17)

    /**
     * Brand codes that isSupportedBrand accepts unconditionally. Its loop is bounded by the
     * literal 29, which matches this array's current length, so adding or removing an entry means
     * changing that bound too.
     */
    @JvmField
    val SUPPORTED_BRANDS = intArrayOf(
        1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793,
        1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462,
        862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808,
        1297305174, 1684175153, 1769172332, 1885955686
    )

    @JvmField
    val ATTRIBUTE_COLUMNS = arrayOf("_id", "attribute_name", "attribute_value")

    // Walks the leading boxes of the stream and reports why it cannot be handled, or null if it can.
    fun parseBoxHeaders(
        input: ExtractorInputSource,
        isFragmented: Boolean,
        allowOptionalBrand: Boolean
    ): SniffFailureResult? {
        // The length is -1 when the source cannot report it, and every use below treats -1 as
        // unknown.
        val length = input.getLength()
        // The search budget is the whole input when its length is known and at most 4096,
        // otherwise 4096 bytes; e.g. length 1500 gives 1500, while length 10000 or an unknown
        // length gives 4096.
        var bytesToSearch = (if (length != -1L && length <= 4096L) length else 4096L).toInt()
        val buffer = ParsableBytes(64)
        var bytesSearched = 0
        var foundGoodFileType = false
        var isFragmentedFile = false

        while (bytesSearched < bytesToSearch) {
            // Each box starts with a 4-byte unsigned size and a 4-byte type. When peekFullyOrEnd
            // cannot supply a full header the walk stops, and the checks after the loop decide the
            // result.
            buffer.reset(8)
            if (!input.peekFullyOrEnd(buffer.data, 0, 8, true)) {
                break
            }

            var atomSize = buffer.readUnsignedInt()
            val atomType = buffer.readInt()
            val headerSize: Int

            // Size 1 means the real size follows as a 64-bit value in the next 8 bytes, so the
            // header is 16 bytes long and the limit is widened to read them.
            if (atomSize == 1L) {
                input.peekFully(buffer.data, 8, 8)
                headerSize = 16
                buffer.setLimit(16)
                atomSize = buffer.readUnsignedLongToLong()
            } else {
                // Size 0 means the box runs to the end of the input. The peek position is already
                // past the 8-byte header, so 8 is added back: a box starting at 100 in a 1000-byte
                // input peeks at 108 and gets 1000 - 108 + 8 = 900. With an unknown length the
                // size stays 0 and fails the next check.
                if (atomSize == 0L) {
                    val endPosition = input.getLength()
                    if (endPosition != -1L) {
                        atomSize = endPosition - input.getPeekPosition() + 8
                    }
                }
                headerSize = 8
            }

            // A size smaller than its own header cannot be valid and is reported with the type,
            // header size and declared size.
            if (atomSize < headerSize) {
                return AtomTooSmallFailure(atomType, headerSize, atomSize)
            }
            bytesSearched += headerSize

            // For type 1836019574 the walk descends into the box instead of skipping it. The box's
            // size is added to the budget, capped at the input length, and its payload is not
            // skipped, so the next iteration reads its first child. E.g. a budget of 4096 plus a
            // 3000-byte box gives 7096.
            if (atomType == 1836019574) {
                bytesToSearch += atomSize.toInt()
                if (length != -1L && bytesToSearch > length) {
                    bytesToSearch = length.toInt()
                }
                continue
            }

            // Either of these two types marks the input as fragmented. Scanning stops there, so
            // brand boxes that come after it are never read.
            if (atomType == 1836019558 || atomType == 1836475768) {
                isFragmentedFile = true
                break
            }

            // This type counts as an acceptable file type on its own, even without a supported
            // brand.
            if (atomType == 1835295092) {
                foundGoodFileType = true
            }

            // Stop when this box's payload would reach or cross the budget, before that payload is
            // skipped or read.
            if (bytesSearched + atomSize - headerSize >= bytesToSearch) {
                break
            }

            // The header was counted above; adding the payload makes bytesSearched cover
            // everything up to the end of this box.
            val atomDataSize = (atomSize - headerSize).toInt()
            bytesSearched += atomDataSize

            // For type 1718909296 the payload is read as brands: a major brand, 4 skipped bytes,
            // then 4-byte compatible brands. At least 8 bytes are needed for the first two fields.
            if (atomType == 1718909296) {
                if (atomDataSize < 8) {
                    return AtomTooSmallFailure(atomType, 8, atomDataSize.toLong())
                }

                buffer.reset(atomDataSize)
                input.peekFully(buffer.data, 0, atomDataSize)

                val majorBrand = buffer.readInt()
                if (isSupportedBrand(majorBrand, allowOptionalBrand)) {
                    foundGoodFileType = true
                }

                buffer.skipBytes(4)

                // Compatible brands fill the rest of the payload at 4 bytes each, and leftover
                // bytes short of 4 are ignored; e.g. an 18-byte payload leaves 10 bytes after the
                // first 8, giving 2 brands.
                val count = (buffer.limit - buffer.position) / 4

                var compatibleBrands: IntArray? = null

                // Compatible brands are read only when nothing has matched yet, and reading stops
                // at the first supported one. A failure therefore carries every compatible brand,
                // none of them supported, or null when the payload lists none.
                if (!foundGoodFileType && count > 0) {
                    compatibleBrands = IntArray(count)
                    for (i in 0 until count) {
                        compatibleBrands[i] = buffer.readInt()

                        if (isSupportedBrand(compatibleBrands[i], allowOptionalBrand)) {
                            foundGoodFileType = true
                            break
                        }
                    }
                }

                // Once a brand box is seen, an unsupported brand set fails at once instead of
                // letting the walk continue.
                if (!foundGoodFileType) {
                    return UnsupportedBrandsFailure(compatibleBrands, majorBrand)
                }
            } else if (atomDataSize != 0) {
                input.advancePeekPosition(atomDataSize)
            }
        }

        // Once the walk ends, a missing acceptable brand or type is reported before fragmentation.
        // A mismatch between isFragmented and what was found is reported in the direction found,
        // and null means both checks passed.
        if (!foundGoodFileType) {
            return NoBrandFailure.INSTANCE
        }
        if (isFragmented != isFragmentedFile) {
            return if (isFragmentedFile) FragmentationFailure.FRAGMENTED else FragmentationFailure.NOT_FRAGMENTED
        }
        return null
    }

    /**
     * Reads the stream to its end in growing chunks kept in a deque, then joins them with
     * concatBuffers. The total is capped at 2147483639 bytes; a stream longer than that throws
     * OutOfMemoryError after one extra byte is probed.
     */
    fun readAllBytes(inputStream: TransportInputStream): ByteArray {
        val MAX_BUFFER_SIZE = 2147483639
        val bufferList: ArrayDeque<ByteArray> = ArrayDeque(20)
        // highestOneBit(0) is 0, so this is min(8192, max(128, 0)) = 128 and the first chunk holds
        // 128 bytes.
        var bufSize = min(8192, max(128, Integer.highestOneBit(0) * 2))
        var totalBytesRead = 0
        while (totalBytesRead < MAX_BUFFER_SIZE) {
            // The last chunk is clipped so the total never passes the cap.
            val chunkSize = min(bufSize, MAX_BUFFER_SIZE - totalBytesRead)
            val buf = ByteArray(chunkSize)
            bufferList.add(buf)
            var recordedBytesRead = 0
            // read may return fewer bytes than asked, so the chunk is filled in a loop, and only a
            // full chunk leads to allocating a larger one.
            while (recordedBytesRead < chunkSize) {
                val bytesRead = inputStream.read(buf, recordedBytesRead, chunkSize - recordedBytesRead)
                // At end of stream totalBytesRead is exact, so concatBuffers trims the partly
                // filled last chunk without losing anything that was read.
                if (bytesRead == -1) {
                    return concatBuffers(bufferList, totalBytesRead)
                }
                recordedBytesRead += bytesRead
                totalBytesRead += bytesRead
            }
            // Chunks grow fourfold below 4096 and twofold from there: 128, 512, 2048, 8192, 16384
            // and so on. The product is taken as a Long and clamped to the Int range, so it cannot
            // wrap.
            val nextSize = bufSize.toLong() * (if (bufSize < 4096) 4 else 2)
            bufSize = if (nextSize > 2147483647L) {
                Integer.MAX_VALUE
            } else if (nextSize < -2147483648L) {
                Integer.MIN_VALUE
            } else {
                nextSize.toInt()
            }
        }
        // The loop only ends here after exactly the cap has been read, so one more byte means the
        // input cannot fit.
        if (inputStream.read() != -1) {
            throw OutOfMemoryError("input is too large to fit in a byte array")
        }
        return concatBuffers(bufferList, MAX_BUFFER_SIZE)
    }

    /**
     * Maps each supported credential type to a zzaic built with a fixed provider string and only
     * the token fields that type carries, with app_sign_hash passed in the same slot for every
     * type. Types are tested in order and the first match wins, so the specific types are handled
     * before the generic ProviderCredential branch. Any other type throws
     * IllegalArgumentException.
     */
    fun toFirebaseCredential(credential: Credential, app_sign_hash: String?): zzaic {
        checkNotNull(credential)
        if (GoogleCredential::class.java.isAssignableFrom(credential.javaClass)) {
            val googleCredential = credential as GoogleCredential
            return zzaic(googleCredential.idToken, googleCredential.accessToken, "google.com", null, null, null, app_sign_hash, null, null)
        }
        if (FacebookCredential::class.java.isAssignableFrom(credential.javaClass)) {
            val accessToken = (credential as FacebookCredential).accessToken
            return zzaic(null, accessToken, "facebook.com", null, null, null, app_sign_hash, null, null)
        }
        if (TwitterCredential::class.java.isAssignableFrom(credential.javaClass)) {
            val twitterCredential = credential as TwitterCredential
            return zzaic(null, twitterCredential.token, "twitter.com", null, twitterCredential.secret, null, app_sign_hash, null, null)
        }
        if (GithubCredential::class.java.isAssignableFrom(credential.javaClass)) {
            val accessToken = (credential as GithubCredential).accessToken
            return zzaic(null, accessToken, "github.com", null, null, null, app_sign_hash, null, null)
        }
        if (PlayGamesCredential::class.java.isAssignableFrom(credential.javaClass)) {
            val serverAuthCode = (credential as PlayGamesCredential).serverAuthCode
            return zzaic(null, null, "playgames.google.com", null, null, serverAuthCode, app_sign_hash, null, null)
        }
        if (!ProviderCredential::class.java.isAssignableFrom(credential.javaClass)) {
            throw IllegalArgumentException("Unsupported credential type.")
        }
        val providerCredential = credential as ProviderCredential
        // A ProviderCredential that already holds a cached value returns it as is. Otherwise a new
        // value is built from its own provider id, tokens, secret and additional data.
        return providerCredential.cachedCredential ?: zzaic(
            providerCredential.idToken,
            providerCredential.accessToken,
            providerCredential.providerId,
            null,
            providerCredential.secret,
            null,
            app_sign_hash,
            providerCredential.additionalData,
            providerCredential.additionalOption
        )
    }

    /**
     * Returns the value paired with the first key equal to key, compared with equals, and null
     * matches null. Only the first min(keys.size, values.size) pairs are checked; with keys [a, b,
     * a] and values [1, 2, 3], a gives 1. Null comes back both when nothing matches and when the
     * matched value is null.
     */
    fun lookupMapped(key: String?, keys: Array<String?>, values: Array<String?>): String? {
        val count = min(keys.size, values.size)
        for (i in 0 until count) {
            val candidate = keys[i]

            if ((key == null && candidate == null)
                || (key != null && key == candidate)
            ) {
                return values[i]
            }
        }
        return null
    }

    /**
     * Looks up the string resource google_app_id in package str, or in the package from
     * AdvertisingIdProvider.getResourcePackageName when str is null or empty. getIdentifier
     * returns 0 when no such resource exists, which gives null, and so does a NotFoundException
     * while reading it.
     */
    fun getGoogleAppId(context: Context, str: String?): String? {
        checkNotNull(context)
        val resources = context.resources
        val identifier = resources.getIdentifier(
            "google_app_id",
            "string",
            if (TextUtils.isEmpty(str)) AdvertisingIdProvider.getResourcePackageName(context) else str
        )
        if (identifier == 0) {
            return null
        }
        return try {
            resources.getString(identifier)
        } catch (e: Resources.NotFoundException) {
            null
        }
    }

    /**
     * Builds a map from accessibility key to label text. For each CardAccessibilityKey entry that
     * has a label, the JSON object under that label supplies its text field. Keys with no label,
     * no object or blank text are left out of the map, not stored as empty.
     */
    fun parseTextFields(json: JSONObject): Map<*, *> {
        val cardInAppAccessibilityStore = AccessibilityMap()
        for (value in CardAccessibilityKey.entries) {
            val key = AccessibilityLabels.keyToLabel.get(value)
            if (key != null) {
                val optJSONObject = json.optJSONObject(key)
                if (optJSONObject != null) {
                    val optString = optJSONObject.optString("text")
                    if (optString != null) {
                        if (!StringUtils.isBlank(optString)) {
                            cardInAppAccessibilityStore.put(value, AccessibilityData(optString))
                        }
                    }
                }
            }
        }
        return MapBuilder.build(cardInAppAccessibilityStore)
    }

    /**
     * Adds the card's category and its metadata entries as attributes. A null category throws
     * NullPointerException before any attribute is added.
     */
    @JvmStatic
    fun addCardMetadata(card: Card, context: ModuleContext) {
        addMetadataEntries(
            metadata = card.metaData.metaData,
            category = card.category!!,
            context = context
        )
    }

    /**
     * The category is added first under moe_card_category. Each metadata entry then follows with
     * its value as the first argument and its key as the second. Every key must be a String, or
     * the cast throws ClassCastException and the attributes added before it stay in place.
     */
    @JvmStatic
    fun addMetadataEntries(metadata: Map<*, *>, category: String, context: ModuleContext) {
        context.addAttribute(category, "moe_card_category")
        for ((key, value) in metadata) {
            context.addAttribute(value, key as String)
        }
    }

    /**
     * Joins the chunks from readAllBytes into one array of totalSize bytes. The first chunk is
     * returned as is when it is exactly totalSize; otherwise Arrays.copyOf truncates or zero-pads
     * it to totalSize and later chunks fill the rest in order. E.g. a 128-byte first chunk with 50
     * bytes read gives remaining = -78, a 50-byte copy and no loop; chunks of 128 and 512 with 300
     * bytes read copy 128 bytes, then 172 from the second chunk.
     */
    fun concatBuffers(deque: ArrayDeque<ByteArray>, totalSize: Int): ByteArray {
        if (deque.isEmpty()) {
            return ByteArray(0)
        }
        var byteArray = deque.remove()

        if (byteArray.size == totalSize) {
            return byteArray
        }
        var remaining = totalSize - byteArray.size
        val copyOf = Arrays.copyOf(byteArray, totalSize)
        while (remaining > 0) {
            byteArray = deque.remove()
            val count = min(remaining, byteArray.size)
            System.arraycopy(byteArray, 0, copyOf, totalSize - remaining, count)
            remaining -= count
        }
        return copyOf
    }

    /**
     * Builds a component of type 1 that provides a VersionInfo of name and version through a
     * constant factory. Type 1 is non-zero, so checkDependencyCycles treats it as a set
     * contribution, and many such components can exist together.
     */
    fun buildComponent(name: String, version: String): ComponentSpec {
        val versionInfo = VersionInfo(name, version)
        val builder = ComponentSpec.builder(VersionInfo::class.java)
        builder.type = 1
        builder.factory = ConstantFactory(versionInfo, 0)
        return builder.build()
    }

    /**
     * Checks that the components form no dependency cycle. Each component becomes a node filed
     * under every interface it provides, and edges link a node to the providers of its
     * dependencies. Nodes that nothing depends on are peeled off over and over, as in a
     * topological sort. If every component gets peeled the graph is acyclic; otherwise the
     * remaining nodes that still have both dependents and dependencies are thrown in a
     * CycleFoundException.
     */
    fun checkDependencyCycles(componentList: ArrayList<ComponentSpec>) {
        val size = componentList.size
        val hashMap = HashMap<ProviderKey, MutableSet<DependencyNode>>(size)
        for (component in componentList) {
            val node = DependencyNode(component)
            for (qualified in component.providedInterfaces) {
                // A non-zero component type files the provider under the set variant of the key,
                // where many providers may share one key.
                val isSet = component.type != 0
                val key = ProviderKey(qualified, isSet)
                if (!hashMap.containsKey(key)) {
                    hashMap[key] = HashSet()
                }
                val set = hashMap[key]!!
                // Two providers of the same non-set key are an error, raised as soon as the second
                // one is filed.
                if (!set.isEmpty() && !isSet) {
                    val s = String.format("Multiple components provide %s.", qualified)
                    throw IllegalArgumentException(s)
                }
                set.add(node)
            }
        }
        for (set2 in hashMap.values) {
            for (node in set2) {
                for (dependency in node.component.dependencies) {
                    // Dependencies with a non-zero injection value become no edge, so they can
                    // never be part of a reported cycle.
                    if (dependency.injection != 0) {
                        continue
                    }
                    // Type 2 dependencies look up the set key and all others the single key. A
                    // dependency that nothing provides adds no edge and raises nothing here.
                    val isSet = dependency.type == 2
                    val set3 = hashMap[ProviderKey(dependency.qualified, isSet)] ?: continue
                    for (other in set3) {
                        node.dependencies.add(other)
                        other.dependents.add(node)
                    }
                }
            }
        }
        // Nodes are gathered into one set, so a component that provides several interfaces is
        // counted once.
        val hashSet = HashSet<DependencyNode>()
        for (set4 in hashMap.values) {
            hashSet.addAll(set4)
        }
        val hashSet2 = HashSet<DependencyNode>()
        for (next2 in hashSet) {
            if (next2.dependents.isEmpty()) {
                hashSet2.add(next2)
            }
        }
        // i counts peeled nodes. Removing a node drops it from the dependents of each of its
        // dependencies, and a dependency left with no dependents is peeled next.
        var i = 0
        while (!hashSet2.isEmpty()) {
            val next = hashSet2.iterator().next()

            hashSet2.remove(next)
            i++
            for (dependency in next.dependencies) {
                dependency.dependents.remove(next)
                if (dependency.dependents.isEmpty()) {
                    hashSet2.add(dependency)
                }
            }
        }
        // With A depending on B and B on A, neither starts with empty dependents, nothing is
        // peeled, and i stays 0 against a size of 2, so both are reported.
        if (i == componentList.size) {
            return
        }
        val arrayList = ArrayList<ComponentSpec>()
        for (node in hashSet) {
            if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
                arrayList.add(node.component)
            }
        }
        throw CycleFoundException(arrayList)
    }

    /**
     * Works like buildComponent, but the version value comes from a VersionFactory given name and
     * versionExtractor, and Context is declared as a required dependency.
     */
    fun buildComponentWithContext(name: String, versionExtractor: ValueExtractor): ComponentSpec {
        val builder = ComponentSpec.builder(VersionInfo::class.java)
        builder.type = 1
        builder.add(ComponentDependency.required(Context::class.java))
        builder.factory = VersionFactory(name, 0, versionExtractor)
        return builder.build()
    }

    /**
     * Returns the first package that both handles the custom-tabs service intent and appears in
     * CHROME_PACKAGES, in the order the package manager lists the services, or null if there is
     * none. The CrashReporter check returns null early, and any Throwable is handed to
     * CrashReporter and also gives null.
     */
    fun getCustomTabsPackage(): String? {
        if (CrashReporter.isCrashing(ApiHelpers::class.java)) {
            return null
        }

        try {
            val applicationContext = LocaleProvider.getApplicationContext()
            val queryIntentServices: List<ResolveInfo> =
                applicationContext.packageManager.queryIntentServices(
                    Intent("android.support.customtabs.action.CustomTabsService"),
                    0
                )
            val hashSet = HashSet<String>(MapBuilder.capacityFor(3))
            ArrayUtils.addAll(hashSet, CHROME_PACKAGES)
            for (resolveInfo in queryIntentServices) {

                val serviceInfo = resolveInfo.serviceInfo
                // Resolve entries without a serviceInfo are skipped.
                if (serviceInfo != null && hashSet.contains(serviceInfo.packageName)) {
                    return serviceInfo.packageName
                }
            }
            return null
        } catch (th: Throwable) {
            CrashReporter.handleThrowable(ApiHelpers::class.java, th)
            return null
        }
    }

    fun getRedirectUri(): String? {
        if (CrashReporter.isCrashing(ApiHelpers::class.java)) {
            return null
        }

        try {
            return "fbconnect://cct." + LocaleProvider.getApplicationContext()
                .packageName
        } catch (th: Throwable) {
            CrashReporter.handleThrowable(ApiHelpers::class.java, th)
            return null
        }
    }

    /**
     * Returns the first element in iteration order, or default when the collection is empty. The
     * result is typed Any? because an element need not be a String.
     */
    fun firstOrDefault(collection: AbstractCollection<*>, default: String): Any? {
        val iterator = collection.iterator()
        return if (iterator.hasNext()) iterator.next() else default
    }

    /**
     * Lists are answered by index without iterating, and other iterables are walked to the end. An
     * empty list throws NoSuchElementException, and an empty non-list throws from its iterator's
     * first next call.
     */
    fun lastElement(iterable: Iterable<*>): Any? {
        if (iterable is List<*>) {
            val list = iterable
            if (list.isEmpty()) {
                throw NoSuchElementException()
            }
            return list[list.size - 1]
        }

        val iterator = iterable.iterator()
        var next: Any?
        do {
            next = iterator.next()
        } while (iterator.hasNext())
        return next
    }

    /**
     * Returns the single element, or throws IllegalArgumentException naming at most five elements.
     * An empty collection fails on the first next call instead. E.g. seven elements a to g give
     * the message expected one element but was: <a, b, c, d, e, ...>.
     */
    fun getOnlyElement(collection: x1_2): Any? {
        var i = 0
        val listIterator = collection.listIterator(0)
        val next = listIterator.next()

        if (!listIterator.hasNext()) {
            return next
        }

        val sb = StringBuilder("expected one element but was: <")
        sb.append(next)
        while (i < 4 && listIterator.hasNext()) {
            sb.append(", ")
            sb.append(listIterator.next())
            i++
        }
        if (listIterator.hasNext()) {
            sb.append(", ...")
        }
        sb.append('>')
        throw IllegalArgumentException(sb.toString())
    }

    /**
     * Asks each parser in turn for the orientation and returns the first value other than -1. It
     * returns -1 when every parser fails or the stream is null.
     */
    fun getOrientation(
        byteArrayPool: ArrayPool,
        inputStream: InputStream?,
        parsers: List<HeaderParser>
    ): Int {

        if (inputStream == null) {
            return -1
        }

        // Parsers consume the stream, so it must support mark and reset, and a stream without that
        // support is wrapped in a RecyclableStream backed by the pool.
        val decode: InputStream =
            if (!inputStream.markSupported()) RecyclableStream(
                inputStream,
                byteArrayPool
            ) else inputStream

        // The mark limit is 5242880 bytes, 5 MiB; by the InputStream contract, reset may fail once
        // a parser has read past it.
        decode.mark(5242880)
        var orientation = -1
        val size = parsers.size
        for (index in 0 until size) {
            // reset runs in finally, so each parser starts at the marked position even after an
            // earlier one threw. The exception itself still leaves this method.
            val get = try {
                parsers[index].getOrientation(decode, byteArrayPool)
            } finally {
                decode.reset()
            }

            if (get != -1) {
                orientation = get
                break
            }
        }

        return orientation
    }

    /**
     * Follows the same pattern as getOrientation, but the first type other than UNKNOWN wins. A
     * null stream, or no parser that recognises the data, gives UNKNOWN.
     */
    fun getImageType(
        byteArrayPool: ArrayPool,
        inputStream: InputStream?,
        parsers: List<HeaderParser>
    ): ImageHeaderParser.ImageType {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN
        }
        val decode: InputStream =
            if (!inputStream.markSupported()) RecyclableStream(
                inputStream,
                byteArrayPool
            ) else inputStream
        decode.mark(5242880)
        val size = parsers.size
        for (index in 0 until size) {
            val type = try {
                parsers[index].getType(decode)
            } finally {
                decode.reset()
            }

            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN
    }

    /**
     * Buffer form of getImageType: parsers read from the buffer directly. It is rewound in finally
     * after each one, so the next parser starts from the beginning even after a throw.
     */
    fun getImageTypeFromBuffer(
        parsers: List<HeaderParser>,
        byteBuffer: ByteBuffer?
    ): ImageHeaderParser.ImageType {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN
        }
        val size = parsers.size
        for (index in 0 until size) {
            val type = try {
                parsers[index].getType(byteBuffer)
            } finally {
                BufferUtils.rewind(byteBuffer)
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) return type
        }

        return ImageHeaderParser.ImageType.UNKNOWN
    }

    /**
     * Prefers the developer's URI when OptionsParser.hasHandler passes for it, and falls back to
     * getRedirectUri when that passes instead; otherwise it returns an empty string. Null means
     * CrashReporter reported a crash in progress or a Throwable was caught, so callers can tell a
     * missing handler from a failure.
     */
    fun validateRedirectUri(developerDefinedRedirectURI: String): String? {
        if (CrashReporter.isCrashing(ApiHelpers::class.java)) return null

        try {
            return if (OptionsParser.hasHandler(LocaleProvider.getApplicationContext(), developerDefinedRedirectURI)) developerDefinedRedirectURI else if (OptionsParser.hasHandler(
                    LocaleProvider.getApplicationContext(),
                    getRedirectUri()
                )
            ) getRedirectUri() else ""
        } catch (th: Throwable) {
            CrashReporter.handleThrowable(ApiHelpers::class.java, th)
            return null
        }
    }

    /**
     * Accepts a brand in three cases: its top 24 bits equal 3368816 whatever the last byte is; it
     * is 1751476579 and unknownOrSuper is set; or it appears in SUPPORTED_BRANDS.
     */
    fun isSupportedBrand(brandName: Int, unknownOrSuper: Boolean): Boolean {
        if (brandName ushr 8 == 3368816) {
            return true
        }

        if ((brandName == 1751476579) && unknownOrSuper) {
            return true
        }

        val brands = SUPPORTED_BRANDS
        // The bound 29 is the current length of SUPPORTED_BRANDS. A shorter array would throw
        // here, and entries past the 29th would be ignored.
        for (i in 0 until 29) {
            if (brands[i] == brandName) {
                return true
            }
        }

        return false
    }

    /**
     * Logs at verbose level 2 under the InstallReferrerClient tag, and only when isLoggable allows
     * that level for the tag.
     */
    fun logInfo(msg: String) {
        if (Log.isLoggable("InstallReferrerClient", 2)) {
            Log.v("InstallReferrerClient", msg)
        }
    }

    /**
     * Logs at warn level 5 under the same tag, with the same isLoggable gate.
     */
    fun logWarning(msg: String) {
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", msg)
        }
    }

    /**
     * Alternates the characters of a and b, starting with a. a must be as long as b or exactly one
     * longer, or IllegalArgumentException is thrown; e.g. abc and xy give axbyc, and ab and xy
     * give axby.
     */
    fun interleave(a: String, b: String): String {
        val aLength = a.length - b.length
        if (aLength < 0 || aLength > 1) {
            throw IllegalArgumentException("Invalid input received")
        }

        val sb = StringBuilder(a.length + b.length)
        for (i in a.indices) {
            sb.append(a[i])
            if (b.length > i) {
                sb.append(b[i]) // only append an element if data exists
            }
        }

        return sb.toString()
    }

    /**
     * Queues a SET_ALIAS job that runs an AttributeTask with the value 1 on the app's task
     * handler. The attribute name USER_ATTRIBUTE_UNIQUE_ID is the same one setUniqueId uses, so
     * only that value tells the two apart. It returns with no effect when no SDK instance exists
     * for appId.
     */
    fun setUserAlias(context: Context, alias: Any, appId: String) {
        val sdkInstance = CoreSdkStatus.getInstance(appId) ?: return

        val coreSdkStatus = CoreSdkStatus.forInstance(sdkInstance)
        val userAttributeAlias = Attribute("USER_ATTRIBUTE_UNIQUE_ID", alias, InAppUtils.getAttributeType(alias))

        try {
            val sdkHelper = coreSdkStatus.helper
            val attributeTask = AttributeTask(sdkHelper, context, userAttributeAlias, 1)
            (sdkHelper.instance as SdkInstance).taskHandler.submit(Job("SET_ALIAS", false, attributeTask))
        } catch (th: Throwable) {
            // A failure while building or submitting the job is logged through the instance's
            // logger with a ControllerLogMessage tagged 13, not thrown, so callers never see it.
            LogDispatcher.dispatch(
                coreSdkStatus.sdkInstance.logger,
                1,
                th,
                null,
                ControllerLogMessage(coreSdkStatus, 13),
                4
            )
        }
    }

    /**
     * Queues an INSTALL_UPDATE_TASK job that runs TaskRunnable with status for the app's SDK
     * instance. Unlike the attribute jobs in this object, it passes true as the job's second
     * argument and submits on coreSdkStatus.sdkInstance instead of the helper's instance. A
     * missing instance returns silently, and failures are logged, not thrown.
     */
    fun trackInstallUpdate(context: Context, status: InstallStatus, appId: String) {

        val sdkInstance = CoreSdkStatus.getInstance(appId) ?: return

        val coreSdkStatus = CoreSdkStatus.forInstance(sdkInstance)
        val sdkInstance2 = coreSdkStatus.sdkInstance
        try {
            val taskRunnable = TaskRunnable(
                coreSdkStatus,
                context,
                status,
                28
            )

            sdkInstance2.taskHandler.submit(
                Job("INSTALL_UPDATE_TASK", true, taskRunnable)
            )
        } catch (th: Throwable) {
            LogDispatcher.dispatch(
                sdkInstance2.logger,
                1,
                th,
                null,
                ControllerLogMessage(coreSdkStatus, 10),
                4
            )
        }
    }

    /**
     * Follows the same flow as setUserAlias, but the job is SET_UNIQUE_ID, the AttributeTask value
     * is 0 and failures log message 0.
     */
    fun setUniqueId(context: Context, uniqueId: Any, appId: String) {

        val sdkInstance = CoreSdkStatus.getInstance(appId) ?: return

        val coreSdkStatus = CoreSdkStatus.forInstance(sdkInstance)
        val uniqueIdAttribute = Attribute("USER_ATTRIBUTE_UNIQUE_ID", uniqueId, InAppUtils.getAttributeType(uniqueId))
        try {
            val sdkHelper = coreSdkStatus.helper
            val attributeTask = AttributeTask(sdkHelper, context, uniqueIdAttribute, 0)
            (sdkHelper.instance as SdkInstance).taskHandler.submit(Job("SET_UNIQUE_ID", false, attributeTask))
        } catch (th: Throwable) {
            LogDispatcher.dispatch(
                coreSdkStatus.sdkInstance.logger,
                1,
                th,
                null,
                ControllerLogMessage(coreSdkStatus, 0),
                4
            )
        }
    }

    /**
     * Registers or clears 23 webview message channels on binaryMessenger, all sharing one codec.
     * With an appContext, each channel gets a handler from handlers.StringUtils.attachHandler
     * keyed by an integer; without one, every channel's handler is set to null. The integers run
     * from 0 to 22, each used once, and do not follow the channel order.
     */
    fun setUpWebViewMessageChannels(
        binaryMessenger: MessengerEndpoint,
        appContext: AppContext?,
    ) {
        // The codec comes from the registrar of appContext, which the cast expects to be a
        // WebViewApiHostImpl. A null appContext or a null registrar falls back to DefaultCodec(1).
        val apiHost: WebViewApiHost? =
            if (appContext != null) appContext.registrar as WebViewApiHostImpl? else null
        val instanceManager: PayloadCodec? = if (apiHost != null) apiHost.getCodec() else DefaultCodec(1)

        var channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_defaultConstructor",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 0, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.settings",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 11, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.loadData",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 15, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.loadDataWithBaseUrl",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 16, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.loadUrl",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 17, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.postUrl",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 18, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.getUrl",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 19, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.canGoBack",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 20, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.canGoForward",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 21, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.goBack",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 22, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.goForward",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 1, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.reload",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 2, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.clearCache",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 3, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.evaluateJavascript",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 4, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.getTitle",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 5, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.setWebContentsDebuggingEnabled",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 6, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.setWebViewClient",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 7, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.addJavaScriptChannel",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 8, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.removeJavaScriptChannel",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 9, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.setDownloadListener",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 10, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.setWebChromeClient",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 12, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.setBackgroundColor",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 13, channel)
        } else {
            channel.setMessageHandler(null)
        }

        channel = MessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebView.destroy",
            instanceManager,
            null
        )
        if (appContext != null) {
            handlers.StringUtils.attachHandler(appContext, 14, channel)
        } else {
            channel.setMessageHandler(null)
        }
    }

    /**
     * Queues a TRACK_ATTRIBUTE job with AttributeTask value 2 for name and value on the app's task
     * handler. An unknown appId returns before any attribute is built, and a submit failure is
     * logged with message 11.
     */
    fun trackAttribute(context: Context, name: String, value: Any, appId: String) {

        val sdkInstance = CoreSdkStatus.getInstance(appId) ?: return

        val attribute = Attribute(name, value, InAppUtils.getAttributeType(value))
        val coreSdkStatus = CoreSdkStatus.forInstance(sdkInstance)
        try {
            val sdkHelper = coreSdkStatus.helper
            val job = Job("TRACK_ATTRIBUTE", false, AttributeTask(sdkHelper, context, attribute, 2))
            (sdkHelper.instance as SdkInstance).taskHandler.submit(job)
        } catch (t: Throwable) {
            LogDispatcher.dispatch(coreSdkStatus.sdkInstance.logger, 1, t, null, ControllerLogMessage(coreSdkStatus, 11), 4)
        }
    }

    /**
     * Tracks attributeValue only when it is not blank and ValueParser.parse accepts it, and
     * trackAttribute receives the parsed value, not the raw string. A parse failure is logged with
     * a TaggedLogMessage and the call returns quietly, while any other Throwable is logged by the
     * outer catch.
     */
    fun setStringAttribute(context: Context, attributeName: String, attributeValue: String, appId: String) {
        try {
            if (!StringUtils.isBlank(attributeValue)) {
                var attributeLength = false
                try {
                    if (!StringUtils.isBlank(attributeValue)) {
                        // This parse only tests whether the text can be parsed, and
                        // attributeLength records success. The value is parsed again when it is
                        // passed on below.
                        ValueParser.parse(attributeValue)
                        attributeLength = true
                    }
                } catch (e: Throwable) {
                    CodewordEncoder.log(0, null, null, TaggedLogMessage(attributeValue, 7), 7)
                }

                if (attributeLength) {
                    ApiHelpers.trackAttribute(context, attributeName, ValueParser.parse(attributeValue), appId)
                    return
                }
            }
            return
        } catch (e: Throwable) {
            CodewordEncoder.log(1, e, null, LogMessageSupplier(8), 4)
        }
    }

}
