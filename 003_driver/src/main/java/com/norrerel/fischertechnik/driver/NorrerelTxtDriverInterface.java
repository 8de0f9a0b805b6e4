package com.norrerel.fischertechnik.driver;

public interface NorrerelTxtDriverInterface {

    // Initialize and uninitialize the interface
    public int initTxt();
    public int uninitTxt();

    // Rotate the motor
    public int rotateMotor(int motor, int direction, int distance, int speed);


}
