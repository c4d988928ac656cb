package ia.util;

/** Errors as a broken server logs them; UpdateChecker logs one of them before its made-up stack trace. */
class WarningMessages {
    static final String[] messages = {
            "Exception in thread \"Server thread\" java.lang.NullPointerException",
            "java.util.ConcurrentModificationException",
            "java.lang.IllegalStateException: Asynchronous entity track!",
            "java.lang.ArrayIndexOutOfBoundsException: Index 0 out of bounds for length 0",
            "io.netty.handler.codec.EncoderException: java.lang.NullPointerException",
            "java.lang.ClassCastException: class java.lang.String cannot be cast to class java.lang.Integer",
            "java.util.zip.ZipException: invalid LOC header (bad signature)",
    };
}
