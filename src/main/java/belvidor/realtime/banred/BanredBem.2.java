package belvidor.realtime.banred;
import belvidor.realtime.banred.eventrecorder.events.EchoTestFailed;
import belvidor.realtime.banred.eventrecorder.events.KeyExchangeInitiated;
import belvidor.realtime.banred.eventrecorder.events.RejectedMessageFormatError;
import belvidor.realtime.banred.eventrecorder.events.RejectedMessageSecurityFailure;
import belvidor.realtime.banred.eventrecorder.events.SignOffFailed;
import belvidor.realtime.banred.eventrecorder.events.SignOnFailed;
import belvidor.realtime.banred.eventrecorder.events.SignOnFailedRepeat;
import belvidor.realtime.banred.hashtablestate.BanredHashtableManager;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.eventrecorder.contexts.MessageContext;
import belvidor.realtime.sdk.message.IMessage;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.node.AInterchangeDriverEnvironment;
import belvidor.realtime.sdk.node.Action;
import belvidor.realtime.sdk.util.XBelvidor;

public class BanredBem extends AInterchangeDriver8583
{

    boolean cfg_init_xkeys = true;

    boolean cfg_init_x_mac_keys = true;

    boolean cfg_is_key_generator = true;

    String release_number_sink = Iso8583Banred.Constant.REL_NR_60;

    int signon_state = 0;

    int signoff_state = 0;

    int echo_test_state = 0;

    private boolean has_xkey_sink = false;

    private boolean has_xkey_source = false;

    protected BanredHashtableManager hash_sync;

    private static final Long SCHEDULE_KEY_EXCHANGE_TIME;

    private static final Long LEADERSHIP_RETRY_TIME;

    // __________________________________________________

    public Action processTimeout(AInterchangeDriverEnvironment interchange, String user_ref, Object data)
        throws Exception
    {
        Action action = new Action();

        if (user_ref.equals("auto sign on"))
        {
            if (data == null)
            {
                recordEvent(new SignOnFailedRepeat( //
                    new AContext[] { //
                        new InterchangeContext(interchange.getName()) } //
                ));
            }
            boolean should_send_signon = true;

            if (interchange.isActiveActive() && interchange.relaySignOnToActiveActivePartner())
            {
                Boolean isLeader = isElectedLeader(interchange);

                if (isLeader == null)
                {
                    // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                    action.putTimerAction(new Action.Timer("auto sign on", LEADERSHIP_RETRY_TIME, "LEADERSHIP_PENDING"));
                    return action;
                }
                else if (!isLeader)
                {
                    // not leader
                    should_send_signon = false;
                }
                else
                {
                    // leader
                    has_xkey_sink = false;
                    has_xkey_source = false;
                }
            }

            if (should_send_signon)
            {
                action.putMsgToRemote(constructNwrkMngReqToRemote("001"));
                action.putTimerAction(new Action.Timer("auto sign on", Iso8583Banred.Constant.NWRK_MNG_MSG_TIMEOUT_PERIOD, null));
            }

        }
        if (user_ref.equals("manual sign on"))
        {
            boolean should_send_signon = true;

            if (data == null)
            {
                recordEvent(//
                    new SignOnFailed(new AContext[] { //
                        new InterchangeContext(interchange.getName()) } //
                ));

                signon_state = 0;
                should_send_signon = false;
            }
            else
            {
                Boolean isLeader = isElectedLeader(interchange);

                if (isLeader == null)
                {
                    // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                    action.putTimerAction(new Action.Timer("manual sign on", LEADERSHIP_RETRY_TIME, "LEADERSHIP_PENDING"));
                    should_send_signon = false;
                }
                else if (!isLeader)
                {
                    // not leader
                    should_send_signon = false;
                }
            }

            if (should_send_signon && signon_state == 0)
            {
                Iso8583Banred msg = constructNwrkMngReqToRemote("001");
                action.putMsgToRemote(msg);
                action.putTimerAction(new Action.Timer("manual sign on", Iso8583Banred.Constant.NWRK_MNG_MSG_TIMEOUT_PERIOD, null));
                signon_state = 1;
            }
        }
        if (user_ref.equals("manual sign off"))
        {
            recordEvent( //
                new SignOffFailed(new AContext[] { //
                    new InterchangeContext(interchange.getName()) } //
            ));

            signoff_state = 0;
        }
        if (user_ref.equals("echo request send") && echo_test_state == 0)
        {
            action.putMsgToRemote(constructNwrkMngReqToRemote("301"));
            action.putTimerAction(new Action.Timer("echo response receive", Iso8583Banred.Constant.NWRK_MNG_MSG_TIMEOUT_PERIOD, null));
            echo_test_state = 1;
        }
        if (user_ref.equals("echo response receive"))
        {
            recordEvent( //
                new EchoTestFailed(new AContext[] { //
                    new InterchangeContext(interchange.getName()) } //
            ));

            echo_test_state = 0;
            checkEchoTimer(action);
        }
        if (user_ref.equals("sink node key exchange"))
        {
            if (cfg_is_key_generator)
            {
                if (interchange.isActiveActive() && interchange.relayKeySyncToActiveActivePartner()
                    && '0' == ((String) data).charAt(0))
                {
                    Boolean isLeaderSinkKey = isElectedLeader(interchange);
                    if (isLeaderSinkKey == null)
                    {
                        // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                        action.putTimerAction(new Action.Timer("sink node key exchange", LEADERSHIP_RETRY_TIME, data));
                        return action;
                    }
                    else if (!isLeaderSinkKey)
                    {
                        // not leader
                        return action;
                    }
                }
                Iso8583Banred msg_to_remote = constructSinkNodeExchangeKwpMsgToRemote(interchange);
                hash_sync.syncHashtablesToPartner(interchange, action);
                if (msg_to_remote != null)
                {
                    action.putMsgToRemote(msg_to_remote);
                    action.putTimerAction(new Action.Timer("sink node key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME, (String) data));
                }
            }
            else
            {

                if (interchange.isActiveActive() && interchange.relayKeySyncToActiveActivePartner()
                    && '0' == ((String) data).charAt(0))
                {
                    Boolean isLeaderSinkKeyNoGen = isElectedLeader(interchange);
                    if (isLeaderSinkKeyNoGen == null)
                    {
                        // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                        action.putTimerAction(new Action.Timer("sink node key exchange", LEADERSHIP_RETRY_TIME, data));
                        return action;
                    }
                    else if (!isLeaderSinkKeyNoGen)
                    {
                        // not leader
                        action.putTimerAction(new Action.Timer("sink node key exchange", SCHEDULE_KEY_EXCHANGE_TIME,
                            '0'));

                        return action;
                    }
                }
                Iso8583Banred msg_to_remote = constructNodeExchangeKeyReqMsgToRemote( //
                    "00", //
                    "01");
                action.putMsgToRemote(msg_to_remote);
                action.putTimerAction(new Action.Timer("sink node key exchange", SCHEDULE_KEY_EXCHANGE_TIME,
                    '0'));
            }
        }

        if (user_ref.equals("source node key exchange"))
        {
            if (cfg_is_key_generator)
            {

                if (interchange.isActiveActive() && interchange.relayKeySyncToActiveActivePartner()
                    && '0' == ((String) data).charAt(0))
                {
                    Boolean isLeaderSourceKey = isElectedLeader(interchange);

                    if (isLeaderSourceKey == null)
                    {
                        // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                        action.putTimerAction(new Action.Timer("source node key exchange", LEADERSHIP_RETRY_TIME, data));
                        return action;
                    }
                    else if (!isLeaderSourceKey)
                    {
                        // not leader
                        return action;
                    }
                }

                Iso8583Banred msg_to_remote = constructSourceNodeExchangeKwpMsgToRemote(interchange);
                hash_sync.syncHashtablesToPartner(interchange, action);
                if (msg_to_remote != null)
                {
                    action.putMsgToRemote(msg_to_remote);
                    action.putTimerAction(new Action.Timer("source node key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME, (String) data));
                }
            }
            else
            {
                if (interchange.isActiveActive() && interchange.relayKeySyncToActiveActivePartner()
                    && '0' == ((String) data).charAt(0))
                {
                    Boolean isLeaderSourceKeyNoGen = isElectedLeader(interchange);

                    if (isLeaderSourceKeyNoGen == null)
                    {
                        // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                        action.putTimerAction(new Action.Timer("source node key exchange", LEADERSHIP_RETRY_TIME, data));
                        return action;
                    }
                    else if (!isLeaderSourceKeyNoGen)
                    {
                        // not leader
                        action.putTimerAction(new Action.Timer("source node key exchange", SCHEDULE_KEY_EXCHANGE_TIME,
                            '0'));

                        return action;
                    }
                }
                Iso8583Banred msg_to_remote = constructNodeExchangeKeyReqMsgToRemote(
                    "00", //
                    "02");

                action.putMsgToRemote(msg_to_remote);
                action.putTimerAction(new Action.Timer("source node key exchange", SCHEDULE_KEY_EXCHANGE_TIME,
                    '0'));
            }
        }

        if (user_ref.equals("inbound mac key exchange"))
        {
            boolean should_contruct_mac_keyx = true;

            if (interchange.isActiveActive() && interchange.relayKeySyncToActiveActivePartner()
                && '0' == ((String) data).charAt(0))
            {
                Boolean isLeader = isElectedLeader(interchange);

                if (isLeader == null)
                {
                    // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                    action.putTimerAction(new Action.Timer("inbound mac key exchange", LEADERSHIP_RETRY_TIME, data));
                    return action;
                }
                else if (!isLeader)
                {
                    // not leader
                    should_contruct_mac_keyx = false;
                }
            }

            if (cfg_is_key_generator)
            {
                if (should_contruct_mac_keyx)
                {
                    action.putMsgToRemote(constructSourceNodeExchangeKwaMsgToRemoteAfterTimeout(interchange));
                }
                action.putTimerAction(new Action.Timer("inbound mac key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME, (String) data));
            }
            else if (should_contruct_mac_keyx)
            {
                Iso8583Banred msg_to_remote = constructNodeExchangeKeyReqMsgToRemote( //
                    "01", //
                    "02");
                action.putMsgToRemote(msg_to_remote);
            }
        }

        if (user_ref.equals("key exchange leadership signon req") || user_ref.equals("key exchange leadership signon reqrsp"))
        {
            if (interchange.isActiveActive() && interchange.relayKeySyncToActiveActivePartner())
            {
                Boolean isLeaderSignOnReq = isElectedLeader(interchange);

                if (isLeaderSignOnReq == null)
                {
                    // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                    action.putTimerAction(new Action.Timer(user_ref, LEADERSHIP_RETRY_TIME, null));
                    return action;
                }
                else if (!isLeaderSignOnReq)
                {
                    // not leader
                    return action;
                }
            }

            if (cfg_init_xkeys)
            {
                Iso8583Banred banred_msg = null;
                if (!has_xkey_sink && interchange.isSinkNode())
                {
                    if (cfg_is_key_generator)
                    {
                        banred_msg = constructSinkNodeExchangeKwpMsgToRemote(interchange);
                        hash_sync.syncHashtablesToPartner(interchange, action);
                        if (banred_msg != null)
                        {
                            action.putMsgToRemote(banred_msg);
                            action.putTimerAction(new Action.Timer("sink node key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME,
                                "0" + banred_msg.getField(120) // leading digit is the retry count checked after timeout
                                    + banred_msg.getField(123)));
                            recordEvent(new KeyExchangeInitiated( //
                                new AContext[] { //
                                    new InterchangeContext(interchange.getName()) }, //
                                new String[] { //
                                    "sink node key (Acquirer Working Key)" }));
                        }
                    }
                    else
                    {
                        banred_msg = constructNodeExchangeKeyReqMsgToRemote( //
                            "00", //
                            "01");
                        action.putMsgToRemote(banred_msg);
                        action.putTimerAction(new Action.Timer("sink node key exchange", SCHEDULE_KEY_EXCHANGE_TIME,
                            '0'));
                    }
                }
                if (!has_xkey_source && interchange.isSourceNode())
                {
                    if (cfg_is_key_generator)
                    {
                        banred_msg = constructSourceNodeExchangeKwpMsgToRemote(interchange);
                        hash_sync.syncHashtablesToPartner(interchange, action);
                        if (banred_msg != null)
                        {
                            action.putMsgToRemote(banred_msg);
                            action.putTimerAction(new Action.Timer("source node key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME,
                                "0" + banred_msg.getField(120) // leading digit is the retry count checked after timeout
                                    + banred_msg.getField(123)));
                            recordEvent(new KeyExchangeInitiated( //
                                new AContext[] { //
                                    new InterchangeContext(interchange.getName()) }, //
                                new String[] { //
                                    "source node key (Issuer Working Key)" }));
                        }
                    }
                    else
                    {
                        banred_msg = constructNodeExchangeKeyReqMsgToRemote( //
                            "00", //
                            "02");
                        action.putMsgToRemote(banred_msg);
                        action.putTimerAction(new Action.Timer("source node key exchange", SCHEDULE_KEY_EXCHANGE_TIME,
                            '0'));
                    }
                }
            }

            if (user_ref.equals("key exchange leadership signon req") && cfg_init_x_mac_keys)
            {
                Iso8583Banred banred_msg = null;
                if (cfg_is_key_generator)
                {
                    banred_msg = constructSourceNodeExchangeKwaMsgToRemote(interchange);
                    action.putMsgToRemote(banred_msg);
                    action.putTimerAction(new Action.Timer("inbound mac key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME,
                        "0" + banred_msg.getField(120) + banred_msg.getField(123)));

                    recordEvent(new KeyExchangeInitiated( //
                        new AContext[] { //
                            new InterchangeContext(interchange.getName()) }, //
                        new String[] { //
                            "MAC key (Message Authentication Key)" }));

                }
                else
                {
                    banred_msg = constructNodeExchangeKeyReqMsgToRemote( //
                        "01", //
                        "02");
                    action.putMsgToRemote(banred_msg);
                }
            }
        }

        if (user_ref.equals("active connect leadership"))
        {
            Boolean isLeaderActiveConnect = isElectedLeader(interchange);

            if (isLeaderActiveConnect == null)
            {
                // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                action.putTimerAction(new Action.Timer("active connect leadership", LEADERSHIP_RETRY_TIME, null));
            }
            else if (isLeaderActiveConnect)
            {
                // leader
                action.putMsgToActiveActivePartner(constructBanredSignOnMsg(interchange, release_number_sink));
            }
        }
        return action;
    }

    // __________________________________________________

    /**
     * Construct Iso8583Post msg with error code to tranmgr in response to Banred msg rejected, unable to be parsed
     * 
     * @param msg_from_int
     *            the rejected msg received from the interchange
     * @return the action carrying the msg to tranmgr
     */
    private Action processRejectedMessage(AInterchangeDriverEnvironment interchange, Iso8583Banred msg_from_int) throws Exception
    {
        Iso8583Post msg_to_tranmgr = new Iso8583Post();

        int original_msg_type = msg_from_int.getMsgType() & 0xfff;
        int status_field = Integer.parseInt(msg_from_int.getHeader().getField(Header.Field.STATUS));
        if (status_field < 196)// below 196 the rejection is due to a message format error
        {
            try
            {
                msg_to_tranmgr.putField(39, "30");
            }
            catch (XBelvidor e)
            { // ignore
                msg_to_tranmgr = null;
            }
            recordEvent(//
                new RejectedMessageFormatError(new AContext[] { //
                        new MessageContext(original_msg_type) }, //
                    new String[] { //
                        Integer.toString(status_field), //
                            "\n" + msg_from_int.toString() }));
        }
        else
        // security failure
        {
            try
            {
                msg_to_tranmgr.putField(39, "96");
            }
            catch (XBelvidor e)
            { // ignore
                msg_to_tranmgr = null;
            }
            recordEvent( //
                new RejectedMessageSecurityFailure( //
                    new AContext[] { //
                        new MessageContext(original_msg_type) }, //
                    new String[] { //
                        Integer.toString(status_field), //
                            "\n" + msg_from_int.toString() }));
        }

        // handle responses
        if (Iso8583.MsgType.isResponse(original_msg_type))
        {
            msg_to_tranmgr.setMessageType(msg_from_int.getMessageType());

            if (isPinManagementMsgFromInterchange(msg_from_int))
                original_msg_type = original_msg_type == 512 ? //
                    1536 : //
                    1568;

            msg_to_tranmgr.putField(39, msg_from_int.getField(39));
            msg_to_tranmgr.putField(3, msg_from_int.getField(3));
            msg_to_tranmgr.copyFieldFrom(11, msg_from_int);
            constructCardAcceptorTermIdToTranmgr(msg_from_int, msg_to_tranmgr);

            // switch key of the original request

            BanredSinkSaveData sink_save_data = getRecordFromSinkHashtable(msg_to_tranmgr);
            msg_to_tranmgr.putPrivField(2, sink_save_data.getSwitchKey());

            Action action = new Action(msg_to_tranmgr, null, null, null);

            hash_sync.syncHashtablesToPartner(interchange, action);
            return action;

        }
        // handle requests

        try
        {
            msg_from_int.putMsgType(Iso8583.MsgType.getResponse(original_msg_type));

            if (isPinManagementMsgFromInterchange(msg_from_int))
                original_msg_type = original_msg_type == 512 ? //
                    1536 : //
                    1568;

            msg_to_tranmgr.putMsgType(Iso8583.MsgType.getResponse(original_msg_type));
            // switch key of the original request
            BanredSinkSaveData sink_save_data = getRecordFromSinkHashtable(msg_from_int);
            msg_to_tranmgr.putPrivField(2, sink_save_data.getSwitchKey());
        }
        catch (XBelvidor e)
        {
            recordEvent(e);
            msg_to_tranmgr = null;
        }
        catch (NullPointerException e)
        {
            recordEvent(e);
            msg_to_tranmgr = null;
        }

        Action action = new Action(msg_to_tranmgr, null, null, null);
        hash_sync.syncHashtablesToPartner(interchange, action);
        return action;
    }

    // __________________________________________________

    @Override
    public Action processMsgFromInterchange(AInterchangeDriverEnvironment interchange, IMessage msg) throws Exception
    {
        Action action = super.processMsgFromInterchange(interchange, msg);

        if (action != null)
            return action;

        int msg_type = ((Iso8583Banred) msg).getMsgType();
        if (Iso8583.MsgType.toString(msg_type).charAt(0) == '9')
        {
            return processRejectedMessage(interchange, (Iso8583Banred) msg);
        }

        return null;
    }

    public Action processRevNotificationRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception
    {
        return processRejectedMessage(interchange, (Iso8583Banred) msg);
    }

    public Action processTranNotificationRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception
    {
        return processRejectedMessage(interchange, (Iso8583Banred) msg);
    }

    public Action processRevNotificationFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception
    {
        Action action = null;

        Iso8583Post msgRsp = (Iso8583Post) msg.clone();
        msgRsp.putMsgType(Iso8583.MsgType.getResponse(msg.getMsgType()));
        msgRsp.putField(39, "00");

        action = new Action(msgRsp, null, null, null);

        return action;
    }

}
