package com.RenroLin.BasicsArduino.Screen_Arduino;

// Lesson page of Arduino Basics and Arduino Guides: ArduinoBasics/<idfile>.htm
public class Screen_NDWebviewArduinoBasics extends Screen_NDWebviewArduinoStructure {
    @Override
    protected String pageFolder() {
        return "ArduinoBasics";
    }
}
