-- Banred: the database schema the drivers read (PostgreSQL 15).
--
-- BanredBem and BanredBicIso read the database through JdbcManager.getDefaultConnection():
--   {call banred_get_node(?)}             BanredBem.getSourceNodeSinkNodeNames
--   {call banred_get_key(?,?)}            BanredBem.getOriginalTranFromDatabase
--   {call  banred_get_src_node_cfg(?)}    BanredBem.initPersistentHashTables
--   {call banred_get_server_nr(?)}        BanredBem.initPersistentHashTables
--   select * from banred_issuer_rsp_map   BanredBem.initResponseCodeMapper
--   SELECT message_id FROM banred_mac_messages   BanredBem.setupDataFromBanredMacMessages
--
-- The {call ...} escapes are all run with executeQuery() and read by column index, with no OUT
-- parameters registered, so each is a function that returns rows (pgjdbc runs
-- "{call f(?)}" as "select * from f(?)"). Every parameter is bound with setString.
--
-- Not here: the backing tables of the persistent hashtables (pos_snk_<sink node>,
-- b1<interchange>), which the hashtable code creates itself; and no data rows: tests and
-- example scripts insert their own.

-- The source node and sink node of each Banred interchange. An interchange that is only a source
-- or only a sink leaves the other name null.
CREATE TABLE banred_node (
    interchange_name  text PRIMARY KEY,
    source_node_name  text,
    sink_node_name    text
);

-- The two node names of an interchange: read as column 1 (source node) and column 2 (sink node).
-- No row makes the driver raise XInterchangeRecordRetrievalFailed.
CREATE FUNCTION banred_get_node(p_interchange_name text)
RETURNS TABLE (source_node_name text, sink_node_name text)
LANGUAGE sql STABLE
AS $$
    SELECT n.source_node_name, n.sink_node_name
    FROM banred_node n
    WHERE n.interchange_name = p_interchange_name
$$;

-- Transactions known to the database, by source node and switch key (the key that the driver
-- builds as "MMDD:hhmmss:<message type>:<retrieval reference number>"). A reversal or advice from
-- the remote whose original is not in the driver's b1 hashtable is looked up here.
CREATE TABLE banred_tran (
    source_node_name  text        NOT NULL,
    switch_key        varchar(32) NOT NULL,
    PRIMARY KEY (source_node_name, switch_key)
);

-- The transaction with this source node and switch key: one row if it is known, none if not
-- (the driver only asks whether a row comes back).
CREATE FUNCTION banred_get_key(p_source_node_name text, p_switch_key text)
RETURNS TABLE (source_node_name text, switch_key varchar(32))
LANGUAGE sql STABLE
AS $$
    SELECT t.source_node_name, t.switch_key
    FROM banred_tran t
    WHERE t.source_node_name = p_source_node_name
      AND t.switch_key = p_switch_key
$$;

-- Configuration of a source interchange: how many days an entry stays in its b1 hashtable (switch
-- key -> server number). Without a row the driver keeps its default of 14 days.
CREATE TABLE banred_src_node_cfg (
    interchange_name     text    PRIMARY KEY,
    switchkey_timeout_days integer NOT NULL DEFAULT 14
);

-- The source node configuration of an interchange: column 1 the interchange name (read, not
-- used), column 2 the b1 hashtable timeout in days.
CREATE FUNCTION banred_get_src_node_cfg(p_interchange_name text)
RETURNS TABLE (interchange_name text, switchkey_timeout_days integer)
LANGUAGE sql STABLE
AS $$
    SELECT c.interchange_name, c.switchkey_timeout_days
    FROM banred_src_node_cfg c
    WHERE c.interchange_name = p_interchange_name
$$;

-- The server number of the process that runs an interchange; stored with every switch key the
-- source interchange hands to the transaction manager. Without a row the driver keeps -1.
CREATE TABLE banred_server (
    interchange_name  text    PRIMARY KEY,
    server_nr         integer NOT NULL
);

-- The server number of an interchange, as column 1.
CREATE FUNCTION banred_get_server_nr(p_interchange_name text)
RETURNS TABLE (server_nr integer)
LANGUAGE sql STABLE
AS $$
    SELECT s.server_nr
    FROM banred_server s
    WHERE s.interchange_name = p_interchange_name
$$;

-- Response codes of the transaction manager (column 1) mapped to the response codes sent to the
-- remote in field 39 (column 2). A code that has no row goes to the remote unchanged. The code
-- reads it with "select *", so the column order matters.
CREATE TABLE banred_issuer_rsp_map (
    tm_rsp_code      varchar(2) PRIMARY KEY,
    banred_rsp_code  varchar(2) NOT NULL
);

-- The message types ("0200", "0420", ...) whose MAC is checked on messages from the remote when
-- MACing is on. Loaded once when the driver class is loaded, and again on resync.
CREATE TABLE banred_mac_messages (
    message_id  varchar(4) PRIMARY KEY
);

-- Batch totals of the transaction manager, per node, recon entity and business date: a node in the
-- slave cutover role answers the remote's recon advices from them (BatchUpload.getReconEntities,
-- then the batch of the date in field 15).
CREATE TABLE recon_batch_totals (
    node_name          varchar(30) NOT NULL,
    recon_entity       varchar(30) NOT NULL,
    batch_date         date        NOT NULL,
    nr_credits         bigint      NOT NULL DEFAULT 0,
    nr_credits_rev     bigint      NOT NULL DEFAULT 0,
    nr_debits          bigint      NOT NULL DEFAULT 0,
    nr_debits_rev      bigint      NOT NULL DEFAULT 0,
    nr_transfers       bigint      NOT NULL DEFAULT 0,
    nr_transfers_rev   bigint      NOT NULL DEFAULT 0,
    nr_inquiries       bigint      NOT NULL DEFAULT 0,
    nr_authorizations  bigint      NOT NULL DEFAULT 0,
    amount_credits     bigint      NOT NULL DEFAULT 0,
    amount_credits_rev bigint      NOT NULL DEFAULT 0,
    amount_debits      bigint      NOT NULL DEFAULT 0,
    amount_debits_rev  bigint      NOT NULL DEFAULT 0,
    PRIMARY KEY (node_name, recon_entity, batch_date)
);
