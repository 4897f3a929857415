/*
 * Recognizes one still-image container per instance, picked by the constructor's type, and hands
 * all parsing to a single ImageTrackExtractor built with that format's MIME type. sniff is the
 * only method whose behaviour depends on the type. It peeks at the header through a four-byte
 * scratch buffer and compares successive four-byte words with fixed codes. init, read and seek
 * only forward to the track extractor, so the output given to init is where the parsed image goes.
 * release does nothing.
 */
package media.image;

import app.ads.listener.PositionHolder;

import extractor.DefaultExtractorInput;
import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.ImageTrackExtractor;

import bytes.VersionReader;

public final class ImageFormatExtractor implements Extractor {

    /**
     * 0 selects AVIF, 1 HEIF and 2 WebP; these match both the constructor's MIME type and the
     * branch sniff takes.
     */
    public final int type;
    /**
     * Four-byte scratch area reused by every sniff call; it is reset before each peek so readInt
     * starts at the front again.
     */
    public final VersionReader buffer;
    public final ImageTrackExtractor trackExtractor;

    public ImageFormatExtractor(int i) {
        this.type = i;
        switch (i) {
            case 1:
                this.buffer = new VersionReader(4);
                this.trackExtractor = new ImageTrackExtractor(-1, -1, "image/heif");
                return;
            case 2:
                this.buffer = new VersionReader(4);
                this.trackExtractor = new ImageTrackExtractor(-1, -1, "image/webp");
                return;
            default:
                this.buffer = new VersionReader(4);
                this.trackExtractor = new ImageTrackExtractor(-1, -1, "image/avif");
                return;
        }
    }

    private final void prepareBuffer() {
    }

    private final void resetState() {
    }

    private final void finishParse() {
    }

    @Override
    public final void init(ExtractorOutput extractorOutput) {
        switch (this.type) {
            case 0:
                this.trackExtractor.init(extractorOutput);
                return;
            case 1:
                this.trackExtractor.init(extractorOutput);
                return;
            default:
                this.trackExtractor.init(extractorOutput);
                return;
        }
    }

    @Override
    public final boolean sniff(ExtractorInput extractorInput) {
        switch (this.type) {
            case 0:
                DefaultExtractorInput avifInput = (DefaultExtractorInput) extractorInput;
                boolean avifMatch = false;
                // In an ISO base media file the first four bytes are the box size and are skipped.
                // The next word must be the ftyp box type, and the word after it is the major
                // brand.
                avifInput.skipFully(4, false);
                VersionReader avifScratch = this.buffer;
                avifScratch.reset(4);
                avifInput.peekFully(avifScratch.data, 0, 4, false);
                // "ftyp"
                if (avifScratch.readInt() == 1718909296) {
                    avifScratch.reset(4);
                    avifInput.peekFully(avifScratch.data, 0, 4, false);
                    // "avif"
                    if (avifScratch.readInt() == 1635150182) {
                        avifMatch = true;
                    }
                }
                // Only the major brand is checked. A file whose ftyp names "avif" only among its
                // compatible brands returns false, and the first mismatch ends the check.
                return avifMatch;
            case 1:
                DefaultExtractorInput heifInput = (DefaultExtractorInput) extractorInput;
                boolean heifMatch = false;
                heifInput.skipFully(4, false);
                VersionReader heifScratch = this.buffer;
                heifScratch.reset(4);
                heifInput.peekFully(heifScratch.data, 0, 4, false);
                // "ftyp"
                if (heifScratch.readInt() == 1718909296) {
                    heifScratch.reset(4);
                    heifInput.peekFully(heifScratch.data, 0, 4, false);
                    // "heic"
                    if (heifScratch.readInt() == 1751476579) {
                        heifMatch = true;
                    }
                }
                // A file that starts with a size word, then "ftyp", then "heic" matches. An AVIF
                // file fails the second comparison here and returns false.
                return heifMatch;
            default:
                VersionReader webpScratch = this.buffer;
                webpScratch.reset(4);
                byte[] data = webpScratch.data;
                DefaultExtractorInput webpInput = (DefaultExtractorInput) extractorInput;
                boolean webpMatch = false;
                // A WebP file starts with "RIFF", then a four-byte chunk size, then "WEBP"; the
                // skipFully below passes over that size field.
                webpInput.peekFully(data, 0, 4, false);
                // "RIFF"
                if (webpScratch.readInt() == 1380533830) {
                    webpInput.skipFully(4, false);
                    webpScratch.reset(4);
                    webpInput.peekFully(webpScratch.data, 0, 4, false);
                    // "WEBP"
                    if (webpScratch.readInt() == 1464156752) {
                        webpMatch = true;
                    }
                }
                return webpMatch;
        }
    }

    @Override
    public final int read(ExtractorInput extractorInput, PositionHolder positionHolder) {
        switch (this.type) {
            case 0:
                return this.trackExtractor.read(extractorInput, positionHolder);
            case 1:
                return this.trackExtractor.read(extractorInput, positionHolder);
            default:
                return this.trackExtractor.read(extractorInput, positionHolder);
        }
    }

    @Override
    public final void release() {
        switch (this.type) {
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        switch (this.type) {
            case 0:
                this.trackExtractor.seek(position, timeUs);
                return;
            case 1:
                this.trackExtractor.seek(position, timeUs);
                return;
            default:
                this.trackExtractor.seek(position, timeUs);
                return;
        }
    }
}
