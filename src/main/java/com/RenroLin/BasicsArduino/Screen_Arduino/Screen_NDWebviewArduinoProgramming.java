package com.RenroLin.BasicsArduino.Screen_Arduino;

// Example page of Arduino Programming: ArduinoProgramming/<idfile>, idfile being a file name
public class Screen_NDWebviewArduinoProgramming extends Screen_NDWebviewArduinoStructure {
    @Override
    protected String pageFolder() {
        return "ArduinoProgramming";
    }

    @Override
    protected String pageFileName(String idfile) {
        return idfile;
    }
}
