/*
 * Lays out an echo stream message of twelve fields that mixes fixed-width formatters with variable
 * ones, built once in a static container every instance shares. The formatters are created from
 * the Field constants themselves, so the names used for lookups cannot drift from those
 * registered. The variable fields all pass false and '#' as their last two arguments. The fixed
 * fields differ in their fourth argument (a space or '$'), and one uses the three-argument form.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldVar;
import belvidor.realtime.sdk.message.stream.StreamMessage;

public class BanredAtmEchoData extends StreamMessage 
{
	private static StreamFormatterContainer stream = new StreamFormatterContainer();

	private static final int MAX_SIZE = 146;

	/**
	 * Class-load setup: each formatter is added in the listed order, from Header to Amount
	 * Transaction Req, and that is the order of entries in the shared container.
	 */
	static 
	{
		// BanredAtmEcho format
		StreamFormatterFieldFixed header = new StreamFormatterFieldFixed(Field.HEADER, Validator.getAns(), 9, ' ', true, false);
		StreamFormatterFieldVar capture_date = new StreamFormatterFieldVar(Field.CAPTURE_DATE, Validator.getN(), 4, false, '#');
		// Only this field uses the three-argument constructor, passing just a name, a validator
		// and a width.
		StreamFormatterFieldFixed retrieval_ref_nr = new StreamFormatterFieldFixed(Field.RETRIEVAL_REF_NR, Validator.getAns(), 12);
		StreamFormatterFieldFixed card_acceptor_terminal_id = new StreamFormatterFieldFixed(Field.CARD_ACCEPTOR_TERMINAL_ID, Validator.getAns(), 16, '$', true, false);
		StreamFormatterFieldFixed additional_amounts = new StreamFormatterFieldFixed(Field.ADDITIONAL_AMOUNTS, Validator.getN(), 12, ' ', true, true);
		StreamFormatterFieldVar terminal_data = new StreamFormatterFieldVar(Field.TERMINAL_DATA, Validator.getAns(), 12, false, '#');
		StreamFormatterFieldVar card_issuer_and_authorizer_data = new StreamFormatterFieldVar(Field.CARD_ISSUER_AND_AUTHORIZER_DATA, Validator.getAns(), 13, false, '#');
		StreamFormatterFieldVar original_data_elements = new StreamFormatterFieldVar(Field.ORIGINAL_DATA_ELEMENTS, Validator.getAns(), 42, false, '#');
		// Replacement Amounts is the only field validated with getAn rather than getAns or getN.
		StreamFormatterFieldVar replacement_amounts = new StreamFormatterFieldVar(Field.REPLACEMENT_AMOUNTS, Validator.getAn(), 12, false, '#');
		StreamFormatterFieldVar depository_type = new StreamFormatterFieldVar(Field.DEPOSITORY_TYPE, Validator.getAns(), 1, false, '#');
		StreamFormatterFieldVar account_indicator = new StreamFormatterFieldVar(Field.ACCOUNT_INDICATOR, Validator.getAns(), 1, false, '#');
		// Like Additional Amounts, this last field is a 12-wide fixed field validated with getN,
		// with a space as its fourth argument.
		StreamFormatterFieldFixed amount_transaction_req = new StreamFormatterFieldFixed(Field.AMOUNT_TRANSACTION_REQ , Validator.getN(), 12, ' ', true, true);

		stream.add(header);
		stream.add(capture_date);
		stream.add(retrieval_ref_nr);
		stream.add(card_acceptor_terminal_id);
		stream.add(additional_amounts);
		stream.add(terminal_data);
		stream.add(card_issuer_and_authorizer_data);
		stream.add(original_data_elements);
		stream.add(replacement_amounts);
		stream.add(depository_type);
		stream.add(account_indicator);
		stream.add(amount_transaction_req);
	}

	/**
	 * Constructor
	 */
	public BanredAtmEchoData() 
	{
		// MAX_SIZE 146 matches the sum of the fixed widths and variable maximums:
		// 9+4+12+16+12+12+13+42+12+1+1+12.
		super(MAX_SIZE, stream);
	}

	/**
	 * Fields
	 */
	public static class Field 
	{
		/**
		 * These strings are both the registered formatter names and the keys callers pass to
		 * putField and getField.
		 */
		public static final String HEADER = "Header";
		public static final String CAPTURE_DATE = "Capture Date";
		public static final String RETRIEVAL_REF_NR = "Retrieval Reference Number";
		public static final String CARD_ACCEPTOR_TERMINAL_ID = "Card Acceptor Terminal ID";
		public static final String ADDITIONAL_AMOUNTS = "Additional Amounts";
		public static final String TERMINAL_DATA = "Terminal Data";
		public static final String CARD_ISSUER_AND_AUTHORIZER_DATA = "Card Issuer And Authorizer Data";
		public static final String ORIGINAL_DATA_ELEMENTS = "Original Data Elements";
		public static final String REPLACEMENT_AMOUNTS = "Replacement Amounts";
		public static final String DEPOSITORY_TYPE = "Depository Type";
		public static final String ACCOUNT_INDICATOR = "Account Indicator";
		public static final String AMOUNT_TRANSACTION_REQ = "Amount Transaction Req";
	}
}
