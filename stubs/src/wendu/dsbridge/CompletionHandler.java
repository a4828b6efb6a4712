package wendu.dsbridge;

/**
 * Stand-in for DSBridge's CompletionHandler: hands an asynchronous answer back to the page.
 */
public interface CompletionHandler {
    void complete(String result);
}
