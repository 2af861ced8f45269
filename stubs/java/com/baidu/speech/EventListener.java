/* Stand-in for Baidu's speech SDK EventListener (not served here): what an engine reports, by event
 * name, with its details as JSON in params. */
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
