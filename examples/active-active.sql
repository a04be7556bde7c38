-- Example rows for examples/active-active.script (interchanges AA1 and AA2, an active-active pair
-- of BanredBem nodes). Re-runnable: it deletes its own rows first.
DELETE FROM banred_node WHERE interchange_name IN ('AA1', 'AA2');
INSERT INTO banred_node (interchange_name, source_node_name, sink_node_name)
VALUES ('AA1', 'AA1_SRC', 'AA1_SNK'), ('AA2', 'AA2_SRC', 'AA2_SNK');
-- The nodes' b1 hashtables (switch key -> server number) start empty: the driver creates them.
DROP TABLE IF EXISTS b1aa1, b1aa2;
