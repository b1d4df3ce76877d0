/* Stand-in for the TV middleware's source manager: the input source of each window. */
package com.syvovio.tvos.common;

import com.syvovio.tvos.common.exception.SourceNotFoundException;
import com.syvovio.tvos.model.ChOsType.EnumPipInputSource;
import com.syvovio.tvos.model.EnumInputSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ISourceManager {
    private final Map<EnumPipInputSource, EnumInputSource> current = new EnumMap<>(EnumPipInputSource.class);
    private final List<EnumInputSource> sources = new ArrayList<>(Arrays.asList(EnumInputSource.values()));

    public synchronized EnumInputSource getCurInputSource(EnumPipInputSource window) {
        EnumInputSource source = current.get(window);
        return source == null ? EnumInputSource.E_INPUT_SOURCE_NONE : source;
    }

    public synchronized void setInputSource(EnumPipInputSource window, EnumInputSource source) {
        current.put(window, source);
    }

    public synchronized List<EnumInputSource> getInputSourceList() throws SourceNotFoundException {
        if (sources.isEmpty()) {
            throw new SourceNotFoundException("no input source");
        }
        return new ArrayList<>(sources);
    }
}
