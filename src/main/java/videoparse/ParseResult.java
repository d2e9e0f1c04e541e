/*
 * An immutable holder for one media link found by the page parser, read back through getText.
 */
package videoparse;

/**
 * 解析出的媒体链接
 */
public final class ParseResult {
    private final String text;

    public ParseResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
