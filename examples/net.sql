-- Rows for the network management example (examples/net.script) and NetworkManagementTest:
-- interchange BEM1, both a source and a sink node. Re-runnable: removes its own rows first.
-- BEM2 and BEM3 fail in their user parameters, before the database is read: they need no rows.
DELETE FROM banred_node WHERE interchange_name = 'BEM1';
DELETE FROM banred_src_node_cfg WHERE interchange_name = 'BEM1';
DELETE FROM banred_server WHERE interchange_name = 'BEM1';
INSERT INTO banred_node (interchange_name, source_node_name, sink_node_name) VALUES ('BEM1', 'BEM1_SRC', 'BEM1_SNK');
INSERT INTO banred_src_node_cfg (interchange_name, switchkey_timeout_days) VALUES ('BEM1', 7);
INSERT INTO banred_server (interchange_name, server_nr) VALUES ('BEM1', 1);
