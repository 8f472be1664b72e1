package extractor;

import java.io.IOException;

import search.TimestampSearchResult;

/** Looks in a stream for the bytes where a wanted time starts, one window of data at a time. */
public interface TimestampSeeker {
    TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) throws IOException;

    void onSeekFinished();
}
