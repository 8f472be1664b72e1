package transcode

import options.LoadOptions
import resource.ResourceHolder

/** Turns a loaded resource into another kind of resource. */
interface Transcoder {
    fun transcode(resource: ResourceHolder?, options: LoadOptions?): ResourceHolder?
}
