// Stand-in for the switch SDK's XmlObjectFactory: written from its callers in this project.
package belvidor.realtime.sdk.xml;

import java.io.OutputStream;
import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * Binds JAXB-annotated objects to XML. The XML is written without a declaration, one character
 * per byte (ISO 8859-1); reading fails on a root or an element the class does not declare.
 */
public final class XmlObjectFactory
{
	private static final Map<Class<?>, JAXBContext> CONTEXTS = new ConcurrentHashMap<>();

	private XmlObjectFactory()
	{
	}

	public static <T> T fromXml(Class<T> type, String xml) throws XXmlValidationFailed
	{
		try
		{
			Unmarshaller u = context(type).createUnmarshaller();
			u.setEventHandler(event -> false);
			Object object = u.unmarshal(new StringReader(xml));
			if (type.isInstance(object))
				return type.cast(object);
			throw new XXmlValidationFailed(type.getSimpleName() + ": the root element is not " + type.getSimpleName());
		}
		catch (JAXBException e)
		{
			throw failure(type, e);
		}
	}

	public static void toXml(OutputStream out, Object object) throws XXmlValidationFailed
	{
		try
		{
			Marshaller m = context(object.getClass()).createMarshaller();
			m.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");
			m.setProperty(Marshaller.JAXB_FRAGMENT, true);
			m.setEventHandler(event -> false);
			m.marshal(object, out);
		}
		catch (JAXBException e)
		{
			throw failure(object.getClass(), e);
		}
	}

	private static JAXBContext context(Class<?> type) throws JAXBException
	{
		JAXBContext c = CONTEXTS.get(type);
		if (c == null)
			CONTEXTS.put(type, c = JAXBContext.newInstance(type));
		return c;
	}

	private static XXmlValidationFailed failure(Class<?> type, JAXBException e)
	{
		Throwable cause = e.getLinkedException() != null ? e.getLinkedException() : e;
		return new XXmlValidationFailed(type.getSimpleName() + ": " + (cause.getMessage() != null ? cause.getMessage() : cause));
	}
}
