-- The table that AccountPSWebLogic_CMP_RDBMS keeps Account beans in: accountId as id, balance as bal.
create table if not exists ejbAccounts (
  id  varchar(64) primary key,
  bal float
)
