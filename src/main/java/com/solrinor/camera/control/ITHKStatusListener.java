package com.solrinor.camera.control;

/**
 * Receives the single result code of a camera SDK request: -1 no response, 0 OK, 1 error,
 * 2 wrong partner code, 5 no such device, 6 no such user, 7 device offline, 19 no such terminal,
 * 20 wrong password; the sound wave binding adds 3 (still checking), 4 (bound by another user)
 * and 111 (camera type not supported).
 */
public interface ITHKStatusListener {

    /**
     * Runs on the manager's creating thread. The bind check may call it once per poll.
     */
    void ithkStatus(int status);
}
