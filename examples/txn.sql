-- Rows for the transaction examples (examples/txn-*.script): interchanges ATM1, ATM2, ATM3 and POS1.
-- Re-runnable: deletes this file's own rows first.
DELETE FROM banred_node WHERE interchange_name IN ('ATM1', 'ATM2', 'ATM3', 'POS1');
DELETE FROM banred_server WHERE interchange_name IN ('ATM1', 'ATM2', 'ATM3', 'POS1');
INSERT INTO banred_node VALUES ('ATM1', 'ATM1_SRC', 'ATM1_SNK'), ('ATM2', 'ATM2_SRC', 'ATM2_SNK'),
    ('ATM3', 'ATM3_SRC', 'ATM3_SNK'), ('POS1', 'POS1_SRC', 'POS1_SNK');
INSERT INTO banred_server VALUES ('ATM1', 1), ('ATM2', 2), ('ATM3', 3), ('POS1', 4);
-- Message types MACed to the remote and checked from it when MACing is on (a table shared by all
-- interchanges: rows other examples may also add are kept).
INSERT INTO banred_mac_messages VALUES ('0200'), ('0210') ON CONFLICT DO NOTHING;
