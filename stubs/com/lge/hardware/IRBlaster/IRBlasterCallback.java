/*
 * Implementers must provide all four methods, including unused ones.
 */
package com.lge.hardware.IRBlaster;

/**
 * Stand-in for the LG IR SDK's IRBlasterCallback: the events an IRBlaster reports to its user.
 * The stand-in IRBlaster reports IRBlasterReady and failure; it learns no codes and adds no
 * devices, so it never calls learnIRCompleted or newDeviceId.
 */
public interface IRBlasterCallback {
    void IRBlasterReady();

    void learnIRCompleted(int status);

    void newDeviceId(int deviceId);

    void failure(int errorCode);
}
