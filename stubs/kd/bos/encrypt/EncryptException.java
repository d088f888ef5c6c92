// Stand-in for the host platform's encryption exception; the host is not served by any registry.
package kd.bos.encrypt;

public class EncryptException extends RuntimeException {

    public EncryptException(Throwable cause) {
        super(cause);
    }

    public EncryptException(String message, Throwable cause) {
        super(message, cause);
    }
}
