// Stand-in for the converter's runtime class lib.Form: an LCDUI Form with a title.
package lib;

public class Form extends javax.microedition.lcdui.Form {

    public Form(String title) {
        super(title);
    }
}
