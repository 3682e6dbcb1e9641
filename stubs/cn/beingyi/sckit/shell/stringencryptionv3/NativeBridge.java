package cn.beingyi.sckit.shell.stringencryptionv3;

/*
 * Stand-in for the runtime of an outside string-encryption tool, which no
 * registry serves. It decodes nothing: every hidden string reads as the one
 * placeholder "gray", a colour name, so that the Color.parseColor calls run.
 */
public class NativeBridge {

    public static String decrypt(byte[] data) {
        return "gray";
    }
}
