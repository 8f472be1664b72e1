package picker

/** The kind of media a photo picker is asked for. */
sealed interface PickerInput

object ImageInput : PickerInput

object VideoInput : PickerInput

object NoneInput : PickerInput
