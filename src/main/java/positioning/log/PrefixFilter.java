package positioning.log;

import kotlin.text.StringsKt;
import poslog.PosLogConfig;

import java.io.File;
import java.io.FilenameFilter;

/** Selects the files that belong to the configured log name. */
final class PrefixFilter implements FilenameFilter {
    final PosLogConfig config;

    PrefixFilter(PosLogConfig posLogConfig) {
        this.config = posLogConfig;
    }

    /**
     * Only names accepted here are counted, rotated, pruned or deleted by FileLogWriter.
     */
    @Override
    public final boolean accept(File file, String s) {
        return StringsKt.startsWith(s, config.getLogName(), false);
    }
}
