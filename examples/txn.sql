-- Rows for the transaction examples (examples/txn-*.script): interchanges ATM1 and POS1.
-- Re-runnable: deletes this file's own rows first.
DELETE FROM banred_node WHERE interchange_name IN ('ATM1', 'POS1');
DELETE FROM banred_server WHERE interchange_name IN ('ATM1', 'POS1');
DELETE FROM banred_mac_messages WHERE message_id IN ('0200', '0420');
INSERT INTO banred_node VALUES ('ATM1', 'ATM1_SRC', 'ATM1_SNK'), ('POS1', 'POS1_SRC', 'POS1_SNK');
INSERT INTO banred_server VALUES ('ATM1', 1), ('POS1', 2);
-- Messages from the remote whose MAC is checked when MACing is on.
INSERT INTO banred_mac_messages VALUES ('0200'), ('0420');
