/*
 * Turns the binary AndroidManifest.xml entry of an archive into readable XML text and caches it
 * after the first successful load. getManifest calls loadManifest only while the cached string is
 * null. loadManifest gets the raw bytes from the subclass's readEntry, and decodeManifest runs
 * them through a BinaryXmlParser whose XmlTranslator builds the text. A missing entry raises
 * ParserException.
 */
package apk.manifest;

import net.dongliu.apk.parser.exception.ParserException;
import net.dongliu.apk.parser.parser.BinaryXmlParser;
import net.dongliu.apk.parser.parser.XmlStreamer;
import net.dongliu.apk.parser.parser.XmlTranslator;
import net.dongliu.apk.parser.struct.resource.ResourceTable;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class BaseManifestReader implements Closeable {

    public static final String MANIFEST_NAME = "AndroidManifest.xml";
    /**
     * Holds the decoded XML; null means not loaded yet, so after a failed load each getManifest
     * call tries again.
     */
    public String manifest;

    private void loadManifest() throws IOException {
        XmlTranslator visitor = new XmlTranslator();
        byte[] manifestData = readEntry(MANIFEST_NAME);
        if (manifestData == null) {
            throw new ParserException("Manifest file not found");
        }
        decodeManifest(manifestData, visitor);
        manifest = visitor.getXml();
    }

    private void decodeManifest(byte[] xml, XmlStreamer visitor)
            throws IOException {

        ByteBuffer buffer = ByteBuffer.wrap(xml);
        // No resource table, so resource references stay ids.
        BinaryXmlParser parser = new BinaryXmlParser(buffer, new ResourceTable());
        parser.setXmlStreamer(visitor);
        parser.parse();
    }

    /**
     * Returns the effective AndroidManifest XML
     * @return XML manifest
     * @throws IOException if any i/o error occurs
     */
    public String getManifest() throws IOException {
        if(manifest == null) {
            loadManifest();
        }
        return manifest;
    }

    /**
     * Subclasses return the entry's bytes, or null when the archive has no such entry, which
     * loadManifest turns into a ParserException.
     */
    public abstract byte[] readEntry(String file) throws IOException;

    @Override
    public void close() throws IOException {
    }
}
