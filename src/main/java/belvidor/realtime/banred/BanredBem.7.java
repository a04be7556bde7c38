package belvidor.realtime.banred;
import java.util.Hashtable;
import belvidor.realtime.banred.eventrecorder.events.KeyExchangeFailed;
import belvidor.realtime.banred.eventrecorder.events.KeyExchangeSuccessful;
import belvidor.realtime.banred.eventrecorder.events.KeyGenerationFailed;
import belvidor.realtime.banred.eventrecorder.events.MacKeyExchangeFailed;
import belvidor.realtime.banred.eventrecorder.events.UnableToUpdateOldMac;
import belvidor.realtime.banred.eventrecorder.events.WorkingKeyNotDefined;
import belvidor.realtime.sdk.crypto.CryptoCfgManager;
import belvidor.realtime.sdk.crypto.CryptoManager;
import belvidor.realtime.sdk.crypto.DesKwa;
import belvidor.realtime.sdk.crypto.DesKwp;
import belvidor.realtime.sdk.crypto.XCrypto;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.CryptoKeyContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.eventrecorder.events.CryptoDea1KeyUnknown;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.node.AInterchangeDriverEnvironment;
import belvidor.realtime.sdk.node.Action;
import belvidor.realtime.sdk.node.ActiveActiveKeySyncMsg;
import belvidor.realtime.sdk.node.ActiveActiveKeySyncMsgHandler;
import belvidor.realtime.sdk.node.NodeDriverEnvAdapter;
import belvidor.realtime.sdk.util.DateTime;
import belvidor.realtime.sdk.util.TimedHashtable;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.util.convert.Pack;

public class BanredBem extends AInterchangeDriver8583 {

    //sink kwp data
    TimedHashtable sink_key_hashtable = new TimedHashtable(600000L);
    private boolean has_xkey_sink = false;
    private boolean has_xkey_source = false;
    private String key_exchange_source_ctp = "00000000000001";
    private String mac_key_exchange_ctp = "00000000000001";
    private String key_exchange_source_org = "0000";
    private String key_exchange_source_rcv = "1111";
    private String key_exchange_sink_ctp = "00000000000001";
    private String key_exchange_sink_org = "0000";
    private String key_exchange_sink_rcv = "1111";

    //outgoing key fields
    protected DesKwa kwa = null;
    protected DesKwa old_kwa = null;
    CryptoCfgManager crypto_cfg_manager = CryptoManager.getStaticConfiguration();

    //interchange context
    /** Interchange Context for events recorded. */
    protected InterchangeContext interchange_context = null;


    /**
     * Constructs the source node key exchange message.
     *
     * @return the source node key exchange message.
     */
    public Iso8583Banred
    constructSourceNodeExchangeKwaMsgToRemote(
            AInterchangeDriverEnvironment interchange)

            throws Exception {
        Iso8583Banred msg_to_remote = null;


        // If the KWA has not been set yet, load it from the config manager
        String kwa_keyname = interchange.getName() + "_IKWA";
        if (kwa == null) {
            kwa = crypto_cfg_manager.getKwa(kwa_keyname);
            if (kwa == null) {
                recordEvent(
                        new CryptoDea1KeyUnknown(
                                new AContext[]{
                                        new CryptoKeyContext(kwa_keyname)}));
                return null;
            }
        }
        String kwa_value = kwa.getValueUnderParent();
        kwa.getCheckDigits();
        try {
            kwa.generate();
        } catch (Exception e) {
            recordEvent(
                    new KeyGenerationFailed(
                            new AContext[]{
                                    new InterchangeContext(
                                            interchange.getName())},
                            new String[]{"MAC key (Message Authentication " +
                                    "Key)"}));
            return null;
        }

        String old_kwa_keyname = interchange.getName() + "_IOLD";
        if (old_kwa == null) {
            old_kwa = crypto_cfg_manager.getKwa(old_kwa_keyname);
            if (old_kwa == null) {
                recordEvent(
                        new CryptoDea1KeyUnknown(
                                new AContext[]{
                                        new CryptoKeyContext(
                                                old_kwa_keyname)}));
            }
        }

        if (old_kwa != null) {
            old_kwa.loadEncrypted(kwa_value);
            msg_to_remote =
                    constructSourceNodeExchangeKwaMsgDetailsToRemote();
        }

        return msg_to_remote;
    }
    /**
     * Constructs the source node key exchange message in the event of a time
     * out.  Unlike constructSourceNodeExchangeKwaMsgToRemote(), no new KWA is
     * generated; this method fails if the KWA cannot be loaded.
     *
     * @return the source node key exchange message.
     */
    public Iso8583Banred
    constructSourceNodeExchangeKwaMsgToRemoteAfterTimeout(
            AInterchangeDriverEnvironment interchange)

            throws Exception {
        Iso8583Banred msg_to_remote = null;

        // We don't generate a new value, we simply check that the key has
        // been set
        String kwa_keyname = interchange.getName() + "_IKWA";
        if (kwa == null) {
            kwa = crypto_cfg_manager.getKwa(kwa_keyname);
            if (kwa == null) {
                recordEvent(
                        new CryptoDea1KeyUnknown(
                                new AContext[]{
                                        new CryptoKeyContext(kwa_keyname)}));
                return null;
            }
        }

        msg_to_remote = constructSourceNodeExchangeKwaMsgDetailsToRemote();
        return(msg_to_remote);
    }

    /**
     * Constructs the sink node key exchange message.
     *
     * @return the sink node key exchange message.
     */
    public Iso8583Banred
    constructSinkNodeExchangeKwpMsgToRemote(
            AInterchangeDriverEnvironment interchange)

            throws Exception {
        Iso8583Banred msg_to_remote = null;

        boolean gen_node_kwp = true;
        try {
            interchange.generateSinkNodeKwp();
        } catch (Exception e) {
            gen_node_kwp = false;
            recordEvent(e);
            recordEvent(
                    new KeyGenerationFailed(
                            new AContext[]{
                                    new InterchangeContext(
                                            interchange.getName())},
                            new String[]{"sink node key (Acquirer Working " +
                                    "Key)"}));
        }

        if (gen_node_kwp == true) {
            DesKwp sink_node_key = interchange.getSinkNodeKwp();

            // create the message
            DateTime date_time_local = new DateTime();

            msg_to_remote = constructKeyExchangeNwrkMsgToRemote();

            msg_to_remote.putField(11, date_time_local.get("hhmmss"));
            msg_to_remote.putSecurityRelatedControlInfo(
                    new Iso8583Banred.SecurityRelatedControlInfo("00", "01"));
            msg_to_remote.putField(120, sink_node_key.getCheckDigits().substring(0,6));

            Hashtable<String, String> csm = new Hashtable<String, String>();
            csm.put("MCL", "KSM");
            csm.put("RCV", key_exchange_sink_rcv);
            csm.put("ORG", key_exchange_sink_org);
            csm.put("KD", sink_node_key.getValueUnderParent());
            csm.put("CTP", key_exchange_sink_ctp);
            msg_to_remote.putCryptoServiceMessage(csm);

            // remember the key value under its check digits
            String key = sink_node_key.getCheckDigits().substring(0, 6);
            String value = sink_node_key.getValueUnderParent();
            sink_key_hashtable.put(key, value);
        }
        return(msg_to_remote);
    }

    public Iso8583Banred constructKeyExchangeNwrkMsgToRemote()
            throws Exception
    {
        DateTime date_time_gmt = new DateTime(0);

        Iso8583Banred msg_to_remote = new Iso8583Banred();
        msg_to_remote.putHeader(
                constructHeaderForNwkReqMsg());
        // 0800 network management request
        msg_to_remote.putMsgType(2048);
        msg_to_remote.putField(
                7, date_time_gmt.get("MMddHHmmss"));
        msg_to_remote.putField(70, "162");

        return msg_to_remote;
    }


    /**
     * Constructs the Node Exchange Key Request Message.
     *
     * @param key_type the key type
     * @param key_direction the key direction
     *
     * @return the node exchange key request message.
     */
    protected Iso8583Banred
    constructNodeExchangeKeyReqMsgToRemote(
            String key_type,
            String key_direction)

            throws Exception {
        // create the message
        Iso8583Banred msg_to_remote = constructKeyExchangeNwrkMsgToRemote();

        msg_to_remote.putField(70, "161");
        DateTime date_time_local = new DateTime();
        msg_to_remote.putField(11, date_time_local.get("hhmmss"));
        msg_to_remote.putSecurityRelatedControlInfo(
                new Iso8583Banred.SecurityRelatedControlInfo(key_type, key_direction));

        Hashtable<String, String> csm = new Hashtable<String, String>();
        csm.put("MCL", "RSI");

        if("01".equals(key_direction))
        {
            csm.put("RCV", key_exchange_sink_rcv);
            csm.put("ORG", key_exchange_sink_org);
        }
        else
        {
            csm.put("RCV", key_exchange_source_rcv);
            csm.put("ORG", key_exchange_source_org);

        }
        csm.put("SVR", "");

        msg_to_remote.putCryptoServiceMessage(csm);
        return msg_to_remote;

    }

    private void
    processNewIncomingSourceKWA(
            AInterchangeDriverEnvironment interchange,
            String new_key,
            String check_digits,
            Iso8583Banred msg_to_remote,
            Action outgoing_action)

            throws Exception {

        Hashtable<String, String> crypto_service_message
                             = new Hashtable<String, String>();

        crypto_service_message.put("RCV", key_exchange_source_rcv);
        crypto_service_message.put("ORG", key_exchange_source_org);

        if (isMACingEnabled() == false) {
            recordEvent(
                    new MacKeyExchangeFailed(
                            new AContext[]{
                                    new InterchangeContext(
                                            interchange.getName())}));
            crypto_service_message.put("MCL", "ESM");
            crypto_service_message.put("ERF", "C");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);
            return;
        }

        // If the KWA has not been set yet, load it from the config manager
        String kwa_keyname = interchange.getName() + "_IKWA";
        if (kwa == null) {
            kwa = crypto_cfg_manager.getKwa(kwa_keyname);
            if (kwa == null) {
                recordEvent(
                        new CryptoDea1KeyUnknown(
                                new AContext[]{
                                        new CryptoKeyContext(kwa_keyname)}));
                recordEvent(
                        new KeyExchangeFailed(
                                new AContext[]{interchange_context},
                                new String[]{"MAC key (Message " +
                                        "Authentication Key)"}));
                crypto_service_message.put("MCL", "ESM");
                crypto_service_message.put("ERF", "C");
                msg_to_remote.putCryptoServiceMessage(crypto_service_message);
                return;
            }
        }

        if (kwa != null) {
            try {
                String old_kwa_keyname = interchange.getName() + "_IOLD";
                if (old_kwa == null) {
                    old_kwa = crypto_cfg_manager.getKwa(old_kwa_keyname);
                    if (old_kwa == null) {
                        recordEvent(
                                new CryptoDea1KeyUnknown(
                                        new AContext[]{
                                                new CryptoKeyContext(
                                                        old_kwa_keyname)}));
                        recordEvent(
                                new UnableToUpdateOldMac(
                                        new AContext[]{interchange_context}));
                    }
                }

                if (old_kwa != null) {
                    old_kwa.loadEncrypted(kwa.getValueUnderParent());
                }
            } catch (XCrypto ex) {
                recordEvent(
                        new UnableToUpdateOldMac(
                                new AContext[]{interchange_context}));
            }
            try {
                kwa.loadEncrypted(new_key, check_digits);
            } catch (XCrypto ex) {
                recordEvent(
                        new KeyExchangeFailed(
                                new AContext[]{interchange_context},
                                new String[]{"MAC key (Message " +
                                        "Authentication Key)"}));
                crypto_service_message.put("MCL", "ESM");
                crypto_service_message.put("ERF", "C");
                msg_to_remote.putCryptoServiceMessage(crypto_service_message);
                return;
            }
            // stop the inbound MAC key exchange timer
            outgoing_action.putTimerAction(
                    new Action.Timer(
                            "inbound mac key exchange",
                            Action.Timer.STOP,
                            null));
            recordEvent(
                    new KeyExchangeSuccessful(
                            new AContext[]{
                                    new InterchangeContext(
                                            interchange.getName())},
                            new String[]{"MAC key (Message " +
                                    "Authentication Key)"}));

            if(interchange.isActiveActive() &&
                    interchange.relayKeySyncToActiveActivePartner()){
                ActiveActiveKeySyncMsgHandler key_sync_handler =
                        new ActiveActiveKeySyncMsgHandler(
                                this,
                                new NodeDriverEnvAdapter(interchange));
                if(kwa != null){
                    ActiveActiveKeySyncMsg aa_key_sync_msg =
                            key_sync_handler.constructKeySyncMsgToPartner(
                                    interchange.getName(),
                                    kwa.getContents());

                    outgoing_action.putMsgToActiveActivePartner(
                            aa_key_sync_msg);
                }
            }

            int temp = Integer.parseInt(mac_key_exchange_ctp, 16);
            temp++;
            mac_key_exchange_ctp = Pack.resize(
                    Integer.toString(temp, 16).toUpperCase(),
                    key_exchange_source_ctp.length(),
                    '0',
                    false);

            msg_to_remote.putField(39, "00");

            crypto_service_message.put("MCL", "RSM");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);
        }
    }

    private void
    processNewIncomingSourceKWP(
            AInterchangeDriverEnvironment interchange,
            String new_key,
            String check_digits,
            Iso8583Banred msg_to_remote,
            Action outgoing_action)

            throws XBelvidor, Exception {

        Hashtable<String, String> crypto_service_message =
                new Hashtable<String, String>();

        crypto_service_message.put("RCV", key_exchange_source_rcv);
        crypto_service_message.put("ORG", key_exchange_source_org);

        DesKwp source_node_key = interchange.getSourceNodeKwp();
        if (source_node_key == null) {
            // cannot load key as working key context is missing
            recordEvent(
                    new WorkingKeyNotDefined(
                            new AContext[]{interchange_context},
                            new String[]{"source node key (Issuer Working " +
                                    "Key)"}));

            crypto_service_message.put("MCL", "ESM");
            crypto_service_message.put("ERF", "C");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);


        }
        else
        if (interchange.loadSourceNodeKwp(new_key, check_digits)) {
            has_xkey_source = true;
            recordEvent(
                    new KeyExchangeSuccessful(
                            new AContext[]{interchange_context},
                            new String[]{"source node key (Issuer Working " +
                                    "Key)"}));
            int temp = Integer.parseInt(key_exchange_source_ctp, 16);
            temp ++;
            key_exchange_source_ctp = Pack.resize(
                    Integer.toString(temp,16).toUpperCase(),
                    key_exchange_source_ctp.length(),
                    '0',
                    false);

            if(interchange.isActiveActive() &&
                    interchange.relayKeySyncToActiveActivePartner()){
                ActiveActiveKeySyncMsgHandler key_sync_handler =
                        new ActiveActiveKeySyncMsgHandler(
                                this,
                                new NodeDriverEnvAdapter(interchange));
                DesKwp kwp = interchange.getSourceNodeKwp();
                if(kwp != null){
                    ActiveActiveKeySyncMsg aa_key_sync_msg =
                            key_sync_handler.constructKeySyncMsgToPartner(
                                    interchange.getName(),
                                    kwp.getContents());

                    outgoing_action.putMsgToActiveActivePartner(
                            aa_key_sync_msg);
                }
            }

            crypto_service_message.put("MCL", "RSM");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);
            msg_to_remote.putField(39, "00");
        } else {
            recordEvent(
                    new KeyExchangeFailed(
                            new AContext[]{interchange_context},
                            new String[]{"source node key (Issuer Working " +
                                    "Key)"}));
            crypto_service_message.put("MCL", "ESM");
            crypto_service_message.put("ERF", "C");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);
        }
    }

    private void
    processNewIncomingSinkKWP(
            AInterchangeDriverEnvironment interchange,
            String new_key,
            String check_digits,
            Iso8583Banred msg_to_remote,
            Action outgoing_action)

            throws XBelvidor, Exception {

        Hashtable<String, String> crypto_service_message =
                new Hashtable<String, String>();

        crypto_service_message.put("RCV", key_exchange_source_rcv);
        crypto_service_message.put("ORG", key_exchange_source_org);

        DesKwp sink_node_key = interchange.getSinkNodeKwp();
        if (sink_node_key == null) {
            // cannot load key as working key context is missing
            recordEvent(
                    new WorkingKeyNotDefined(
                            new AContext[]{interchange_context},
                            new String[]{"sink node key (Acquirer Working " +
                                    "Key)"}));
            crypto_service_message.put("MCL", "ESM");
            crypto_service_message.put("ERF", "C");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);

        }
        else
        if (interchange.loadSinkNodeKwp(
                new_key,
                check_digits)) {
            has_xkey_sink = true;
            recordEvent(
                    new KeyExchangeSuccessful(
                            new AContext[]{interchange_context},
                            new String[]{"sink node key (Acquirer Working " +
                                    "Key)"}));
            int temp = Integer.parseInt(key_exchange_sink_ctp, 16);
            temp ++;
            key_exchange_sink_ctp = Pack.resize(
                    Integer.toString(temp,16).toUpperCase(),
                    key_exchange_sink_ctp.length(),
                    '0',
                    false);

            if(interchange.isActiveActive() &&
                    interchange.relayKeySyncToActiveActivePartner()){
                ActiveActiveKeySyncMsgHandler key_sync_handler =
                        new ActiveActiveKeySyncMsgHandler(
                                this,
                                new NodeDriverEnvAdapter(interchange));
                DesKwp kwp = interchange.getSinkNodeKwp();
                if(kwp != null){
                    ActiveActiveKeySyncMsg aa_key_sync_msg =
                            key_sync_handler.constructKeySyncMsgToPartner(
                                    interchange.getName(),
                                    kwp.getContents());

                    outgoing_action.putMsgToActiveActivePartner(
                            aa_key_sync_msg);
                }
            }

            crypto_service_message.put("MCL", "RSM");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);
            msg_to_remote.putField(39, "00");
        } else {
            recordEvent(
                    new KeyExchangeFailed(
                            new AContext[]{interchange_context},
                            new String[]{"sink node key (Acquirer Working " +
                                    "Key)"}));
            crypto_service_message.put("MCL", "ESM");
            crypto_service_message.put("ERF", "C");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);
        }
    }

    private void
    updateSourceVariablesFromCryptoServiceMessage(
            Iso8583Banred msg)

            throws XCryptoServiceMsgFormat, XBelvidor{

        Hashtable csm = msg.getCryptoServiceMessage();

        if (csm == null) {
            return;
        }

        String temp = null;
        if (csm.containsKey("RCV")) {
            temp = (String)csm.get("RCV");
            if (temp != null) {
                key_exchange_source_org = temp;
            }

            if (csm.containsKey("ORG")) {
                temp = (String)csm.get("ORG");
                if (temp != null) {
                    key_exchange_source_rcv = temp;
                }

                // key type from field 53 (security related control info)
                String key_type =
                        msg.getField(53)
                                .substring(0, 2);


                if ("01".equals(key_type)) {
                    temp = (String)csm.get("CTP");
                    if (temp != null) {
                        mac_key_exchange_ctp = temp;
                    }
                } else {
                    temp = (String)csm.get("CTP");
                    if (temp != null) {
                        key_exchange_source_ctp = temp;
                    }
                }
            } else {
                throw
                        new XCryptoServiceMsgFormat(
                                interchange_context,
                                "Iso8583Banred.CRYPTO_SERVICE_" +
                                        "MSG.ORG",
                                msg.getField(123));
            }
        } else {
            throw
                    new XCryptoServiceMsgFormat(
                            interchange_context,
                            "Iso8583Banred.CRYPTO_SERVICE_" +
                                    "MSG.RCV",
                            msg.getField(123));
        }
    }

    private void
    updateSinkVariablesFromCryptoServiceMessage(
            Iso8583Banred msg)

            throws XCryptoServiceMsgFormat, XBelvidor{

        Hashtable csm = msg.getCryptoServiceMessage();

        if (csm == null) {
            return;
        }

        String temp = null;
        if (csm.containsKey("RCV")) {
            temp = (String)csm.get("RCV");
            if (temp != null) {
                key_exchange_sink_org = temp;
            }

            if (csm.containsKey("ORG")) {
                temp = (String)csm.get("ORG");
                if (temp != null) {
                    key_exchange_sink_rcv = temp;
                }

                temp = (String)csm.get("CTP");
                if (temp != null) {
                    key_exchange_sink_ctp = temp;
                }
            } else {
                throw
                        new XCryptoServiceMsgFormat(
                                interchange_context,
                                "Iso8583Banred.CRYPTO_SERVICE_MSG.ORG",
                                msg.getField(123));
            }
        } else {
            throw
                    new XCryptoServiceMsgFormat(
                            interchange_context,
                            "Iso8583Banred.CRYPTO_SERVICE_MSG.RCV",
                            msg.getField(123));
        }
    }
    public Iso8583Banred
    processAtmTranReqFromTranmgr(
            Iso8583Post msg)

            throws Exception {
        Iso8583Banred msg_to_remote =
                new Iso8583Banred();

        //capture the information about the scheme this message is going to
        msg_to_remote.putHeader(
                constructAtmHeaderSinkNode());

            /*
           The message we send to the card scheme must have the
           same message type  as the message we the received
           so we will copy it from the tran coming from
           the tran manager
          */
        msg_to_remote.putMsgType(msg.getMsgType());

        //Field 2 is not copied

        // amount, transaction
        msg_to_remote.copyFieldFrom(
                4, msg);

        // transmission date and time
        msg_to_remote.copyFieldFrom(
                7, msg);

        // systems trace audit number
        msg_to_remote.copyFieldFrom(
                11, msg);


        /*
         Time     = When the terminal transaction was initiated
        i.e. HHMMSS
        */
        msg_to_remote.copyFieldFrom(
                12, msg);

        // local date
        msg_to_remote.copyFieldFrom(
                13, msg);

        // card sequence number
        msg_to_remote.copyFieldFrom(
                23, msg);

        // acquiring institution id code
        msg_to_remote.copyFieldFrom(
                32, msg);

        // card acceptor id code
        msg_to_remote.copyFieldFrom(
                42, msg);

        // currency code, transaction
        msg_to_remote.copyFieldFrom(
                49, msg);


        constructSinkProcessingCodeToRemote(msg, msg_to_remote);


        constructSinkDateCapturefromDateSettlementToRemote(msg, msg_to_remote);


        constructTrack2ToRemote(msg, msg_to_remote);

        constructRetrievalRefNrToRemoteSink(msg, msg_to_remote);
        constructCardAcceptorTermIdToRemote(msg, msg_to_remote);
        constructCardAcceptorNameLocationToRemote(msg, msg_to_remote);
        constructAtmAdditionalDataToRemote(msg, msg_to_remote);
        constructPinDataToRemote(msg, msg_to_remote);
        addAdditionalAmountsToRemoteMessage(msg, msg_to_remote);
        constructSinkATMTerminalDataToRemote(msg, msg_to_remote);
        constructSinkReceivingInstIdCodeToRemote(msg, msg_to_remote);
        constructAccountId1ToRemote(msg, msg_to_remote);
        constructAccountId2ToRemote(msg, msg_to_remote);
        constructField124ATM0200ToRemote(msg, msg_to_remote);
        constructAtmTokenDataToRemoteSink(msg, msg_to_remote);
        constructTokensToIntercahnge(msg,msg_to_remote);

        return (msg_to_remote);
    }

}
