// Stand-in for the maker's shared common module (com.viterbibi.module_common), which is not served.
package com.viterbibi.module_common.net;

import java.util.Map;

/**
 * Gives the headers the module's client sends with every request.
 */
public interface BuildHeadersListener {
    Map<String, String> buildHeaders();
}
