/*
 * Lets Html.fromHtml pass custom tags to a handler together with their attributes, which
 * Html.TagHandler alone never receives. buildSpannedText puts a marker tag in front of the HTML so
 * that handleTag runs before any real tag. On that call, this object takes the XMLReader's content
 * handler and puts itself in its place. After that, each element is offered to the given handler
 * first, and only the elements it declines reach the framework's handler. Every other SAX event
 * goes straight through. Each parse needs a new instance, because text and wrapped belong to one
 * parse.
 */
package com.android.utils.html;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Html.fromHtml with custom tags whose attributes reach the handler: at the first tag it stands
 * in front of the parser's content handler, offers each tag to the handler, and passes on what
 * the handler does not take.
 */
public class HtmlParser implements Html.TagHandler, ContentHandler {
    /**
     * Receives the tag's local name and the Editable being built, so a handler can read
     * output.length() to place spans.
     */
    public interface TagHandler {
        /** True when the tag was handled. attributes is null for a closing tag. */
        boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes);
    }

    private final TagHandler handler;
    /**
     * The framework's content handler. It stays null until the first handleTag call, and every
     * forwarding method needs it to be set.
     */
    private ContentHandler wrapped;
    private Editable text;

    private HtmlParser(TagHandler handler) {
        this.handler = handler;
    }

    public static CharSequence buildSpannedText(String html, TagHandler handler) {
        // The marker is a tag Html does not know, so Html calls handleTag for it before any
        // content, even when the HTML has no tags. An empty html string still gets the handler
        // installed.
        return Html.fromHtml("<inject/>" + html, Html.FROM_HTML_MODE_LEGACY, null, new HtmlParser(handler));
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Only the first call swaps handlers. Later calls reach this method through the
        // framework's own handler, for tags the handler declined, and do nothing.
        if (wrapped == null) {
            text = output;
            wrapped = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // Tags the handler takes never reach the framework's handler, so the framework neither
        // styles them nor passes them to handleTag.
        if (!handler.handleTag(true, localName, text, atts)) wrapped.startElement(uri, localName, qName, atts);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (!handler.handleTag(false, localName, text, null)) wrapped.endElement(uri, localName, qName);
    }

    /**
     * The remaining SAX events go unchanged to the framework's handler, so text and standard tags
     * render just as they do with plain Html.fromHtml.
     */
    @Override
    public void setDocumentLocator(Locator locator) {
        wrapped.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        wrapped.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        wrapped.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        wrapped.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        wrapped.endPrefixMapping(prefix);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        wrapped.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        wrapped.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        wrapped.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        wrapped.skippedEntity(name);
    }
}
