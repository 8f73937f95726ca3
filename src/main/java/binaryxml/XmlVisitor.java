package binaryxml;

import net.dongliu.apk.parser.parser.XmlStreamer;

/**
 * Receives the nodes of a binary XML file (apk-parser's XmlStreamer).
 */
public interface XmlVisitor extends XmlStreamer {
}
