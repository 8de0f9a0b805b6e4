package com.norrerel.fischertechnik.driver;

/**
 * Implementations decide what the int results mean, and activateValve reports nothing back.
 */
public interface NorrerelTxtDriverInterface {

    // Initialize and uninitialize the interface
    public int initTxt();
    /**
     * Counterpart of initTxt.
     */
    public int uninitTxt();

    // Rotate the motor
    public int rotateMotor(int motor, int direction, int distance, int speed);

    // The sorting valves
    public enum Valve { WHITE, RED, BLUE }

    // Read the conveyor motor's counter
    public int getMotorCounter();

    // Fire a valve
    public void activateValve(Valve valve);

}
