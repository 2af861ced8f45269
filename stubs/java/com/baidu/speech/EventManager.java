/* Stand-in for Baidu's speech SDK EventManager (not served here): an engine driven by named commands. */
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
