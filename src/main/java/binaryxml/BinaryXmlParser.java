package binaryxml;

import net.dongliu.apk.parser.struct.resource.ResourceTable;

import java.nio.ByteBuffer;

/**
 * Parses an Android binary XML buffer (apk-parser's BinaryXmlParser, with no resource table, so
 * resource references stay ids) and hands the nodes to the XmlVisitor.
 */
public class BinaryXmlParser {

    private final net.dongliu.apk.parser.parser.BinaryXmlParser parser;

    public BinaryXmlParser(ByteBuffer buffer) {
        parser = new net.dongliu.apk.parser.parser.BinaryXmlParser(buffer, new ResourceTable());
    }

    public void setXmlVisitor(XmlVisitor visitor) {
        parser.setXmlStreamer(visitor);
    }

    public void parse() {
        parser.parse();
    }
}
