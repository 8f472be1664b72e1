package androidx.datastore.preferences.protobuf

import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import androidx.media3.extractor.text.SubtitleParser

/** Merged class; kind 0 makes subtitle parsers for the text formats that media3 reads. */
class g_2(@JvmField val kind: Int) : SubtitleParser.Factory by DefaultSubtitleParserFactory()
