package com.RenroLin.BasicsArduino.Screen_Arduino;

// Lesson page of Arduino Function: ArduinoFunction/<idfile>.htm, idfile being the page's name
public class Screen_NDWebviewArduinoFunction extends Screen_NDWebviewArduinoStructure {
    @Override
    protected String pageFolder() {
        return "ArduinoFunction";
    }
}
