/*
 * Defines the echo data record, the largest layout here: seventeen fixed-width fields followed by
 * one variable-length bit-flags field. All of them are registered left to right in a single static
 * formatter container, which every instance shares through StreamMessage. Several field widths
 * equal the MAX_SIZE of sibling record classes: terminal 16, card issuer 19, batch and shift 9,
 * settlement 12, and pre-auth and chargeback 38. The constructor gives a starting value only to
 * the bit flags.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldVar;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.util.Convert;

/** 
 * This is a helper class to parse banrednet pos echo data.
 */ 
public class BanredPosEchoData extends StreamMessage
{
	/** static data declaration */
	private static StreamFormatterContainer stream; 
	/**
	 * The seventeen fixed widths add up to 243 (9+2+12+4+12+16+27+12+16+19+20+12+20+9+12+38+3),
	 * which leaves 4 of these 247 characters for the variable bit-flags field at the end.
	 */
	private static final int MAX_SIZE = 247;

	static
	{
		stream = new StreamFormatterContainer();

		// Add new banred-pos-echo-data fields, starting from left. 

		StreamFormatterFieldFixed header = new StreamFormatterFieldFixed (Field.HEADER, Validator.getAns(), 9, ' ', true, true); 
		StreamFormatterFieldFixed tran_type = new StreamFormatterFieldFixed (Field.TRAN_TYPE, Validator.getN(), 2, ' ', true, true); 
		StreamFormatterFieldFixed amount_transaction = new StreamFormatterFieldFixed (Field.AMOUNT_TRANSACTION, Validator.getN(), 12, ' ', true, true); 
		StreamFormatterFieldFixed capture_date = new StreamFormatterFieldFixed (Field.CAPTURE_DATE, Validator.getN(), 4, ' ', true, true); 
		// The retrieval reference number uses the three-argument form, without the character and
		// flag arguments that the neighbouring fields pass.
		StreamFormatterFieldFixed retrieval_ref_nr = new StreamFormatterFieldFixed (Field.RETRIEVAL_REF_NR, Validator.getAns(), 12); 
		// Terminal id, retailer data and the sub-record fields below take '$' as their character
		// argument, where the numeric and header fields take a space.
		StreamFormatterFieldFixed card_acceptor_terminal_id = new StreamFormatterFieldFixed (Field.CARD_ACCEPTOR_TERMINAL_ID, Validator.getAns(), 16, '$', true, true);
		StreamFormatterFieldFixed retailer_data = new StreamFormatterFieldFixed (Field.RETAILER_DATA, Validator.getAns(), 27, '$', true, true);
		StreamFormatterFieldFixed additional_amounts = new StreamFormatterFieldFixed (Field.ADDITIONAL_AMOUNTS, Validator.getN(), 12, ' ', true, true);
		// Width 16 matches BanredPosTerminalData's MAX_SIZE, and the next field's 19 matches
		// BanredPosCardIssuerData's.
		StreamFormatterFieldFixed terminal_data = new StreamFormatterFieldFixed (Field.TERMINAL_DATA, Validator.getAns(), 16, '$', true, true);
		StreamFormatterFieldFixed card_issuer_data = new StreamFormatterFieldFixed (Field.CARD_ISSUER_DATA, Validator.getAns(), 19, '$', true, true);
		StreamFormatterFieldFixed original_data_elements = new StreamFormatterFieldFixed (Field.ORIGINAL_DATA_ELEMENTS, Validator.getAns(), 20, ' ', true, true);
		// REPLACEMENT_AMOUNTS is the only field here checked with the getAn validator rather than
		// getN or getAns.
		StreamFormatterFieldFixed replacement_amounts = new StreamFormatterFieldFixed (Field.REPLACEMENT_AMOUNTS, Validator.getAn(), 12, ' ', true, true);
		StreamFormatterFieldFixed authorization_indicators = new StreamFormatterFieldFixed (Field.AUTHORIZATION_INDICATORS, Validator.getAns(), 20, '$', true, true);
		// Widths 9, 12 and 38 on this field and the next two equal the MAX_SIZE of
		// BanredPosBatchShiftData, BanredPosSettlementData and BanredPosPreauthData.
		StreamFormatterFieldFixed batch_and_shift_data = new StreamFormatterFieldFixed (Field.BATCH_AND_SHIFT_DATA, Validator.getAns(), 9, '$', true, true);
		StreamFormatterFieldFixed settlement_data = new StreamFormatterFieldFixed (Field.SETTLEMENT_DATA, Validator.getAns(), 12, '$', true, true);
		StreamFormatterFieldFixed pre_authorization_and_chargeback_data = new StreamFormatterFieldFixed (Field.PRE_AUTHORIZATION_AND_CHARGEBACK_DATA, Validator.getAns(), 38, '$', true, true);
		StreamFormatterFieldFixed pos_entry_mode = new StreamFormatterFieldFixed (Field.POS_ENTRY_MODE, Validator.getN(), 3, ' ', true, true); 
		// This is the only variable-length field, built with StreamFormatterFieldVar and the '#'
		// character argument. It is added last, so every field before it keeps a fixed offset from
		// the start of the record.
		StreamFormatterFieldVar bit_flags = new StreamFormatterFieldVar(Field.BIT_FLAGS, Validator.getN(), 1, true, '#');

		// Add order is record order; moving any add shifts the offset of every later fixed field.
		stream.add (header);
		stream.add (tran_type);
		stream.add (amount_transaction);
		stream.add (capture_date);
		stream.add (retrieval_ref_nr);
		stream.add (card_acceptor_terminal_id);
		stream.add (retailer_data);
		stream.add (additional_amounts);
		stream.add (terminal_data);
		stream.add (card_issuer_data);
		stream.add (original_data_elements);
		stream.add (replacement_amounts);
		stream.add (authorization_indicators);
		stream.add (batch_and_shift_data);
		stream.add (settlement_data);
		stream.add (pre_authorization_and_chargeback_data);
		stream.add (pos_entry_mode);
		stream.add (bit_flags);
	}

	/** 
	 * default constructor
	 */
	public BanredPosEchoData()
	{
		super(MAX_SIZE, stream);
		// Bit flags start as a value resized to width 2 with '0' as the pad character; no other
		// field gets a default here.
		putField(Field.BIT_FLAGS, Convert.resize("", 2, '0', true));
	}

	/**
         * field names for this message type
	 */
	public static class Field
	{
		/**
		 * Label strings used as the field keys with putField and getField.
		 */
		public static final String HEADER = "Header";
		public static final String TRAN_TYPE = "Transaction Type";
		public static final String AMOUNT_TRANSACTION = "Amount Transaction";
		public static final String CAPTURE_DATE = "Capture Date";
		public static final String RETRIEVAL_REF_NR = "Retrieval Reference Number";
		public static final String CARD_ACCEPTOR_TERMINAL_ID = "Card Acceptor Terminal ID";
		public static final String RETAILER_DATA = "Retailer Data";
		public static final String ADDITIONAL_AMOUNTS = "Additional Amounts";
		public static final String TERMINAL_DATA = "Terminal Data";
		public static final String CARD_ISSUER_DATA = "Card Issuer Data";
		public static final String ORIGINAL_DATA_ELEMENTS = "Original Data Elements";
		public static final String REPLACEMENT_AMOUNTS = "Replacement Amounts";
		public static final String AUTHORIZATION_INDICATORS = "Authorization Indicators";
		public static final String BATCH_AND_SHIFT_DATA = "Batch And Shift Data";
		public static final String SETTLEMENT_DATA = "Settlement Data";
		public static final String PRE_AUTHORIZATION_AND_CHARGEBACK_DATA = "Pre-Auth and Chargeback Data";
		public static final String POS_ENTRY_MODE = "POS Entry Mode";
		public static final String BIT_FLAGS = "Bit Flags";
		
	}
}
