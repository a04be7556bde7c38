package belvidor.realtime.banred;

import java.util.Enumeration;
import java.util.Hashtable;

import belvidor.realtime.banred.util.BanredUtil;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldVar;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.message.stream.XStreamBase;
import belvidor.realtime.sdk.util.Convert;

public class TokenData extends StreamMessage {
	
	Hashtable token_list = new Hashtable();
	
	private static StreamFormatterContainer
	stream;

	private static final int MAX_SIZE = 999;
	
	static {
		stream = new StreamFormatterContainer();
	
		StreamFormatterFieldFixed header_token = new StreamFormatterFieldFixed
			(
				Field.HEADER_TOKEN,
				Validator.getAns(),
					12
			);
	
		StreamFormatterFieldVar token_data = new StreamFormatterFieldVar
			(
				Field.TOKEN_DATA,
				Validator.getNone(),
				MAX_SIZE - 12,
					true
				);
	
		stream.add( header_token);
		stream.add( token_data);
	
	}
	
	public static class Field {
        	public static final String HEADER_TOKEN = "Header Token";
        	public static final String TOKEN_DATA = "Token Data";
	}
	
/**
		* Default constructor used to set maximum size of the stream 
		* and add the container for it.
		* */
	public TokenData() {
		super( MAX_SIZE, stream);
	}
		
				public String getTokenData(String token_id) 
				{
		return((String)token_list.get(token_id));
	}

				public int getNumTokens()
		{
		return token_list.size();
	}

	public void putTokenData(String token_id, String token_data)
	{
		// Null and empty token values are dropped and are never stored.
		if ((token_data == null) || token_data.equals(""))
		    // nothing to store
		    return;
		token_list.put(token_id, token_data);
	}

	protected void unPackTokens(String token_data) throws XStreamBase
	{
	    TokenHeader header = new TokenHeader();
		// Each token is a 10 character header followed by the number of characters its LENGTH
		// field gives. A trailing fragment under 10 characters is ignored, and a LENGTH beyond the
		// remaining text throws.
		while (token_data.length() >= 10) {
		    String header_str = token_data.substring(0,10);
		    token_data = token_data.substring(10); 
	    header.fromMsg(header_str);
		    String id = header.getField(TokenHeader.Field.TOKEN_ID);
			int tkl = Integer.parseInt(header.getField(TokenHeader.Field.LENGTH));
		    String data = token_data.substring(0, tkl);
		    // A repeated token id replaces the earlier value.
		    token_list.put(id, data);
		    token_data = token_data.substring(tkl);		   
		}
	}
	
	     public void unPack(String token_data)throws XStreamBase 
    {
   	int tkl = 0;
   	int idx = 0;
   	String data, s;
   	boolean isHeader = false;
   	
   	while (token_data.length() >= 10) 
   	{
   			idx = 0;
   			data = null;
   			// '&' starts the 12 character header token, otherwise a 7 character token header
   			isHeader	= token_data.substring(0,1).equals("&");
   			if(isHeader)
   				s = token_data.substring(idx, (idx+= 12)); 
   			else
   				s = token_data.substring(idx, (idx+= 7));

   			String header_str = s;
   			String id = header_str.substring(0,2).trim();
   			
   			if(isHeader)
   				tkl = Integer.parseInt(header_str.substring(7))-14;
   			else
   				tkl = Integer.parseInt(header_str.substring(4));
   			
   			if(isHeader && token_data.length() <= idx+1)
   				break;
   			token_data = token_data.substring(idx+1);
   			
   			if(isHeader)
   				data = token_data.substring(1, tkl);
   			else
   				data = token_data.substring(0, tkl);
		    
		    if(!isHeader)
		    	token_list.put(id, data);
		    
		    if(isHeader)
		    	token_data = token_data.substring(1);
		    else
		    {
		    	if(tkl+2 < token_data.length())
		    		token_data = token_data.substring(tkl+2);
		    	else
		    		token_data = token_data.substring(tkl);
		    }
		}
    }
	     
	private int packTokens()
	{
		if (token_list.size() <= 0) 
		    return 0;

		// Hashtable key order is not defined, so the packed token order can vary between builds.
		Enumeration e = token_list.keys();
		String data = "";
		
		while(e.hasMoreElements()) 
		{
		    String key = (String)e.nextElement();
		    String value = (String)token_list.get(key);
		    data += value;
		}	
		
		putField(Field.TOKEN_DATA, data);
		// The count includes one for the header token itself, so two tokens give 3.
		return (token_list.size() + 1);
	}
	
	
	public int fromMsg( byte[] data, int offset) throws XStreamBase {
	    int return_val = super.fromMsg( data, offset);

	    // split the token data into the individual tokens
	    token_list.clear();
	    unPackTokens(getField(Field.TOKEN_DATA));
	    
	    return( return_val);
	}
	
    public byte[] toMsg() throws XStreamBase {
    	
    	int no_tokens = packTokens();
	    // put header token in place
	    if (!isFieldSet(Field.HEADER_TOKEN) && no_tokens > 0) {
	 		// Need to do construction of token header
			int token_length =  getField(Field.TOKEN_DATA).length() + 12;	// add on the header token length
	
			// create the token's header
			HeaderToken header_token = new HeaderToken();
			// put the token count and length into the header token,
			// formatted to what is required by the specifications
			header_token.putField("Count",Convert.resize(String.valueOf(no_tokens), 5,'0',false));
			header_token.putField("Length", Convert.resize(String.valueOf(token_length), 5,'0',false));
			// now format the whole field ready for inserting
			putField(Field.HEADER_TOKEN, Convert.getString(header_token.toMsg()));
						}
	    return( super.toMsg());
    }
    
 
/*
* Builds the token data as text: a '& ' header token with the token count and
* total length, followed by each token as '! ', id, 5 digit length, a space
* and the token value.
*/   
public byte[] toMsgNew() throws XStreamBase
	{
	    Enumeration e = token_list.keys();
		String data = "";
		
		int totalTokens = 0;
		while(e.hasMoreElements()) 
		{
		    String key = (String)e.nextElement();
		    String value = (String)token_list.get(key);
		    data += "! "+key+BanredUtil.lpad(String.valueOf(value.length()), 5, "0")+" "+value;
		    totalTokens++;
		    }
	//  Header token
	    String header = "& "+BanredUtil.lpad(String.valueOf(totalTokens+1), 5, "0")+ BanredUtil.lpad(String.valueOf(data.length()+12), 5, "0");
	    String out = header+data;
	    // getBytes uses the platform default charset.
	    return out.getBytes();
	}
}
