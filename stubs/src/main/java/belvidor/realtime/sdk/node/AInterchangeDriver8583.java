// Stand-in for the switch SDK's ISO 8583 interchange driver base: written from its callers in this project.
package belvidor.realtime.sdk.node;

import belvidor.realtime.sdk.message.IMessage;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;

/**
 * A driver whose remote speaks ISO 8583. Each message is handed to the handler of its message type
 * (a repeat, odd last digit, goes with its original: 0221 to the 0220 handler); a type without a
 * handler gives null, as do the handlers the driver does not override. Messages from the remote are
 * those newMsg makes; messages from the transaction manager are Iso8583Post.
 */
public abstract class AInterchangeDriver8583 extends AInterchangeDriver
{
	@Override
	public Action processMsgFromInterchange(AInterchangeDriverEnvironment interchange, IMessage msg) throws Exception
	{
		Iso8583 m = (Iso8583) msg;
		switch (m.getMsgType() & ~1)
		{
			case 0x0100: return processAuthReqFromInterchange(interchange, m);
			case 0x0110: return processAuthReqRspFromInterchange(interchange, m);
			case 0x0120: return processAuthAdvFromInterchange(interchange, m);
			case 0x0130: return processAuthAdvRspFromInterchange(interchange, m);
			case 0x0150: return processAuthNotificationRspFromInterchange(interchange, m);
			case 0x0200: return processTranReqFromInterchange(interchange, m);
			case 0x0210: return processTranReqRspFromInterchange(interchange, m);
			case 0x0220: return processTranAdvFromInterchange(interchange, m);
			case 0x0230: return processTranAdvRspFromInterchange(interchange, m);
			case 0x0250: return processTranNotificationRspFromInterchange(interchange, m);
			case 0x0420: return processAcquirerRevAdvFromInterchange(interchange, m);
			case 0x0430: return processAcquirerRevAdvRspFromInterchange(interchange, m);
			case 0x0450: return processRevNotificationRspFromInterchange(interchange, m);
			case 0x0500: return processAcquirerReconReqFromInterchange(interchange, m);
			case 0x0510: return processAcquirerReconReqRspFromInterchange(interchange, m);
			case 0x0520: return processAcquirerReconAdvFromInterchange(interchange, m);
			case 0x0530: return processAcquirerReconAdvRspFromInterchange(interchange, m);
			case 0x0502: return processCardIssuerReconReqFromInterchange(interchange, m);
			case 0x0512: return processCardIssuerReconReqRspFromInterchange(interchange, m);
			case 0x0522: return processCardIssuerReconAdvFromInterchange(interchange, m);
			case 0x0532: return processCardIssuerReconAdvRspFromInterchange(interchange, m);
			case 0x0800: return processNwrkMngReqFromInterchange(interchange, m);
			case 0x0810: return processNwrkMngReqRspFromInterchange(interchange, m);
			case 0x0820: return processNwrkMngAdvFromInterchange(interchange, m);
			default: return null;
		}
	}

	@Override
	public Action processMsgFromTranmgr(AInterchangeDriverEnvironment interchange, IMessage msg) throws Exception
	{
		Iso8583Post m = (Iso8583Post) msg;
		switch (m.getMsgType() & ~1)
		{
			case 0x0100: return processAuthReqFromTranmgr(interchange, m);
			case 0x0110: return processAuthReqRspFromTranmgr(interchange, m);
			case 0x0120: return processAuthAdvFromTranmgr(interchange, m);
			case 0x0130: return processAuthAdvRspFromTranmgr(interchange, m);
			case 0x0200: return processTranReqFromTranmgr(interchange, m);
			case 0x0210: return processTranReqRspFromTranmgr(interchange, m);
			case 0x0220: return processTranAdvFromTranmgr(interchange, m);
			case 0x0230: return processTranAdvRspFromTranmgr(interchange, m);
			case 0x0240: return processTranNotificationFromTranmgr(interchange, m);
			case 0x0420: return processAcquirerRevAdvFromTranmgr(interchange, m);
			case 0x0430: return processAcquirerRevAdvRspFromTranmgr(interchange, m);
			case 0x0440: return processRevNotificationFromTranmgr(interchange, m);
			case 0x0520: return processAcquirerReconAdvFromTranmgr(interchange, m);
			case 0x0530: return processAcquirerReconAdvRspFromTranmgr(interchange, m);
			case 0x0522: return processCardIssuerReconAdvFromTranmgr(interchange, m);
			case 0x0532: return processCardIssuerReconAdvRspFromTranmgr(interchange, m);
			case 0x0600: return processAdminReqFromTranmgr(interchange, m);
			case 0x0610: return processAdminReqRspFromTranmgr(interchange, m);
			case 0x0620: return processAdminAdvFromTranmgr(interchange, m);
			case 0x0630: return processAdminAdvRspFromTranmgr(interchange, m);
			case 0x0640: return processAdminNotificationFromTranmgr(interchange, m);
			default: return null;
		}
	}

	public Action processAuthReqFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processAuthReqRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processAuthAdvFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processAuthAdvRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processAuthNotificationRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processTranReqFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processTranReqRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processTranAdvFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processTranAdvRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processTranNotificationRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processAcquirerRevAdvFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processAcquirerRevAdvRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processRevNotificationRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processAcquirerReconReqFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processAcquirerReconReqRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processAcquirerReconAdvFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processAcquirerReconAdvRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processCardIssuerReconReqFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processCardIssuerReconReqRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processCardIssuerReconAdvFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processCardIssuerReconAdvRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processNwrkMngReqFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processNwrkMngReqRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processNwrkMngAdvFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception { return null; }
	public Action processAuthReqFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processAuthReqRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processAuthAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processAuthAdvRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processTranReqFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processTranReqRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processTranAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processTranAdvRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processTranNotificationFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processAcquirerRevAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processAcquirerRevAdvRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processRevNotificationFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processAcquirerReconAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processAcquirerReconAdvRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processCardIssuerReconAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processCardIssuerReconAdvRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processAdminReqFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processAdminReqRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processAdminAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processAdminAdvRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
	public Action processAdminNotificationFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception { return null; }
}
