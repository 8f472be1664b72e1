package extractor;

import media.ExtractorInputSource;

/** A media stream that is read from a position, with peeks ahead of it. */
public interface ExtractorInput extends ExtractorInputSource {
    long getPosition();
}
