package belvidor.realtime.banred.xml.banreddata;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java 
 * 	 element interface in the belvidor.realtime.banred.xml.banreddata package. <p>An ObjectFactory allows you to programatically 
 * 	 construct new instances of the Java representation for XML content. 
 * 	 The Java representation of XML content can consist of schema derived interfaces 
 * 	 and classes representing the binding of schema type definitions, element 
 * 	 declarations and model groups.  
 * 	 Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {
	
    /**
     * All names use the empty namespace, matching the unqualified elements in BanredData and
     * RetrievalRefNr.
     */
    private final static QName _Data_QNAME = new QName("", "Data");
    private final static QName _NumberOfLeadingSpaces_QNAME = new QName("", "NumberOfLeadingSpaces");
    private final static QName _OriginalDataElements_QNAME = new QName("", "OriginalDataElements");
    private final static QName _NumberOfTrailingSpaces_QNAME = new QName("", "NumberOfTrailingSpaces");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: belvidor.realtime.banred.xml.banreddata
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link BanredData }
     * 
     */
    public BanredData createBanredData() {
        // JAXB finds this registry through the package, so the factory methods must keep their
        // signatures for the context to build.
        return new BanredData();
    }

    /**
     * Create an instance of {@link RetrievalRefNr }
     * 
     */
    public RetrievalRefNr createRetrievalRefNr() {
        return new RetrievalRefNr();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Data")
    public JAXBElement<String> createData(String value) {
        // The null scope makes this a global element declaration, which is what the ref="{}Data"
        // entries in RetrievalRefNr point to.
        return new JAXBElement<String>(_Data_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "NumberOfLeadingSpaces")
    public JAXBElement<String> createNumberOfLeadingSpaces(String value) {
        // The space counts are bound as strings, not numbers, so any numeric parsing and its
        // failures happen in the caller.
        return new JAXBElement<String>(_NumberOfLeadingSpaces_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "OriginalDataElements")
    public JAXBElement<String> createOriginalDataElements(String value) {
        // Also used as a child of BanredData, which maps the same element name directly to a
        // String field.
        return new JAXBElement<String>(_OriginalDataElements_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "NumberOfTrailingSpaces")
    public JAXBElement<String> createNumberOfTrailingSpaces(String value) {
        // Declared like the leading-space element; both are required children of RetrievalRefNr.
        return new JAXBElement<String>(_NumberOfTrailingSpaces_QNAME, String.class, null, value);
    }

}
