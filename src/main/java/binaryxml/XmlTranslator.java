package binaryxml;

/**
 * Turns the visited nodes into XML text (apk-parser's XmlTranslator); getXml gives it.
 */
public class XmlTranslator extends net.dongliu.apk.parser.parser.XmlTranslator implements XmlVisitor {
}
