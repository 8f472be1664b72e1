package androidx.lifecycle

/** The live state of an operation; h posts a new state to its observers. */
class d0_2 : MutableLiveData<Any?>() {
    fun h(value: Any?) = postValue(value)
}
