-- One database for the four apps; every table once.

CREATE TABLE IF NOT EXISTS tp_lifecircle_bank_flow (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_sn VARCHAR(64) DEFAULT NULL,
  type INT NOT NULL,
  is_success TINYINT NOT NULL DEFAULT 0,
  create_time INT NOT NULL DEFAULT 0,
  request_msg TEXT,
  response_msg TEXT,
  KEY idx_order_type (order_sn, type, is_success)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_allcate_flow (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_sn VARCHAR(64) DEFAULT NULL,
  type INT DEFAULT NULL,
  is_success TINYINT DEFAULT NULL,
  money DECIMAL(12,2) DEFAULT NULL,
  balance DECIMAL(12,2) DEFAULT NULL,
  front_log_no VARCHAR(32) DEFAULT NULL,
  create_time BIGINT DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;

-- openapi app
CREATE TABLE IF NOT EXISTS tp_lifecircle_consume (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_sn VARCHAR(64) NOT NULL,
  merchant_order_sn VARCHAR(64) DEFAULT NULL,
  token VARCHAR(64) DEFAULT NULL,
  uid INT DEFAULT NULL,
  store_id INT DEFAULT NULL,
  agent_id INT DEFAULT 0,
  type INT DEFAULT NULL,
  pay_type INT DEFAULT NULL,
  pay_status INT DEFAULT 0,
  pay_time INT DEFAULT 0,
  channel INT NOT NULL DEFAULT 0,
  bank_type VARCHAR(32) DEFAULT NULL,
  openid VARCHAR(64) DEFAULT NULL,
  cash_fee DECIMAL(12,2) DEFAULT NULL,
  coupon_fee DECIMAL(12,2) DEFAULT NULL,
  preferential_amount DECIMAL(12,2) DEFAULT 0,
  rechargeact_amount DECIMAL(12,2) DEFAULT 0,
  rate_fee DECIMAL(10,5) DEFAULT NULL,
  fee DECIMAL(14,5) DEFAULT NULL,
  commission_rate_fee DECIMAL(10,5) DEFAULT NULL,
  commission_fee DECIMAL(14,5) DEFAULT NULL,
  cashier_id INT DEFAULT NULL,
  user_id INT DEFAULT NULL,
  mode TINYINT DEFAULT NULL,
  order_price DECIMAL(12,2) DEFAULT NULL,
  order_sumprice DECIMAL(12,2) DEFAULT NULL,
  additional_price DECIMAL(12,2) DEFAULT NULL,
  autowipingzero DECIMAL(12,2) DEFAULT NULL,
  red_money DECIMAL(12,2) DEFAULT NULL,
  discount VARCHAR(16) DEFAULT NULL,
  discount_id INT DEFAULT NULL,
  pay_token VARCHAR(64) DEFAULT NULL,
  print_num INT NOT NULL DEFAULT 0,
  repair_status TINYINT NOT NULL DEFAULT 0,
  create_time INT DEFAULT NULL,
  rechargeact_id INT NOT NULL DEFAULT 0,
  UNIQUE KEY uk_order_sn (order_sn),
  KEY idx_token_pay_time (token, pay_time),
  KEY idx_discount (discount_id, user_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_consume_children (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_sn VARCHAR(64) NOT NULL,
  pay_type INT DEFAULT NULL,
  finance_fee DECIMAL(14,5) DEFAULT NULL,
  finance_fee_fee DECIMAL(10,5) DEFAULT NULL,
  life_fee DECIMAL(14,5) DEFAULT NULL,
  life_rate_fee DECIMAL(10,5) DEFAULT NULL,
  subadmin_fee DECIMAL(14,5) DEFAULT NULL,
  subadmin_rate_fee DECIMAL(10,5) DEFAULT NULL,
  KEY idx_order_sn (order_sn)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_finance (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  create_time INT DEFAULT NULL,
  out_trade_no VARCHAR(64) NOT NULL,
  trade_no VARCHAR(64) DEFAULT NULL,
  store_id INT DEFAULT NULL,
  token VARCHAR(64) DEFAULT NULL,
  uid INT DEFAULT NULL,
  agent_id INT DEFAULT NULL,
  pay_type INT DEFAULT NULL,
  bank_type VARCHAR(32) DEFAULT NULL,
  total_fee DECIMAL(12,2) DEFAULT NULL,
  cash_fee DECIMAL(12,2) DEFAULT NULL,
  coupon_fee DECIMAL(12,2) DEFAULT NULL,
  poundage DECIMAL(14,5) DEFAULT NULL,
  rate_fee DECIMAL(10,5) DEFAULT NULL,
  life_fee DECIMAL(12,2) DEFAULT NULL,
  rechargeact_amount DECIMAL(12,2) DEFAULT NULL,
  commission_fee DECIMAL(14,5) DEFAULT NULL,
  commission_rate_fee DECIMAL(10,5) DEFAULT NULL,
  is_allocate INT NOT NULL DEFAULT 2,
  allocate_log_no VARCHAR(64) DEFAULT NULL,
  KEY idx_out_trade_no (out_trade_no),
  KEY idx_token (token)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_account (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  uid INT NOT NULL,
  token VARCHAR(64) DEFAULT NULL,
  cust_acct_id VARCHAR(32) DEFAULT NULL,
  cust_acct_time INT DEFAULT NULL,
  account_name VARCHAR(64) DEFAULT NULL,
  mobile VARCHAR(20) DEFAULT NULL,
  auth_status INT NOT NULL DEFAULT 0,
  verify_status INT NOT NULL DEFAULT 0,
  total_amount DECIMAL(12,2) NOT NULL DEFAULT 0,
  commission_rate VARCHAR(16) DEFAULT NULL,
  idcard VARCHAR(32) DEFAULT NULL,
  licenseid VARCHAR(64) DEFAULT NULL,
  licensename VARCHAR(128) DEFAULT NULL,
  licenseround SMALLINT DEFAULT NULL,
  type TINYINT DEFAULT NULL,
  err_count INT NOT NULL DEFAULT 0,
  update_time INT DEFAULT NULL,
  UNIQUE KEY uk_uid (uid),
  KEY idx_token (token),
  KEY idx_uid (uid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_config (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  appid VARCHAR(64) DEFAULT NULL,
  mchid VARCHAR(64) DEFAULT NULL,
  merchant INT NOT NULL DEFAULT 0,
  glob_number INT NOT NULL DEFAULT 0,
  appsecret VARCHAR(64) DEFAULT NULL,
  type INT NOT NULL DEFAULT 0,
  status INT NOT NULL DEFAULT 1,
  partnerkey VARCHAR(64) DEFAULT NULL,
  sub_appid VARCHAR(64) DEFAULT NULL,
  sub_mchid VARCHAR(64) DEFAULT NULL,
  merchant_name VARCHAR(128) DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_open (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(64) NOT NULL,
  status INT NOT NULL DEFAULT 1,
  callback VARCHAR(255) DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;

-- member app
CREATE TABLE IF NOT EXISTS tp_users (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  belong INT DEFAULT 0,
  sub_config_id INT DEFAULT NULL,
  contact VARCHAR(20) DEFAULT NULL,
  username VARCHAR(64) DEFAULT NULL,
  password CHAR(32) DEFAULT NULL,
  real_name VARCHAR(64) DEFAULT NULL,
  company VARCHAR(128) DEFAULT NULL,
  email VARCHAR(128) DEFAULT NULL,
  qq VARCHAR(32) DEFAULT NULL,
  status VARCHAR(4) NOT NULL DEFAULT '1',
  platform TINYINT NOT NULL DEFAULT 3,
  role_id INT NOT NULL DEFAULT 0,
  parent_id INT NOT NULL DEFAULT 0,
  store_id VARCHAR(255) DEFAULT NULL,
  agent_id INT DEFAULT NULL,
  users_header_pic VARCHAR(255) DEFAULT NULL,
  is_protocol INT NOT NULL DEFAULT 0,
  protocol_version VARCHAR(32) DEFAULT NULL,
  protocol_id INT DEFAULT NULL,
  protocol_time INT DEFAULT NULL,
  is_push INT NOT NULL DEFAULT 1,
  is_ems_cnpl_push INT NOT NULL DEFAULT 1,
  is_alipay TINYINT NOT NULL DEFAULT 0,
  mcard_status INT NOT NULL DEFAULT 0,
  cashout_lock INT NOT NULL DEFAULT 0,
  createip VARCHAR(64) DEFAULT NULL,
  createtime VARCHAR(16) DEFAULT NULL,
  lasttime VARCHAR(16) DEFAULT NULL,
  viptime VARCHAR(16) NOT NULL DEFAULT '0',
  UNIQUE KEY uk_username (username)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_user (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  is_self_fee INT DEFAULT NULL,
  config_type INT DEFAULT NULL,
  create_time INT DEFAULT NULL,
  companyname VARCHAR(128) DEFAULT NULL,
  createtime INT DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_wxuser (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  uid INT NOT NULL,
  token VARCHAR(64) NOT NULL,
  headerpic VARCHAR(255) DEFAULT NULL,
  qrcode VARCHAR(255) DEFAULT NULL,
  tel VARCHAR(32) DEFAULT NULL,
  UNIQUE KEY uk_token (token),
  KEY idx_uid (uid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_users_fee (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  user_id INT NOT NULL,
  agent_rate_fee_a DECIMAL(10,5) DEFAULT NULL,
  agent_rate_fee_w DECIMAL(10,5) DEFAULT NULL,
  finance_rate_fee_a DECIMAL(10,5) DEFAULT NULL,
  finance_rate_fee_w DECIMAL(10,5) DEFAULT NULL,
  life_rate_fee_a DECIMAL(10,5) DEFAULT NULL,
  life_rate_fee_w DECIMAL(10,5) DEFAULT NULL,
  subadmin_rate_fee_a DECIMAL(10,5) DEFAULT NULL,
  subadmin_rate_fee_w DECIMAL(10,5) DEFAULT NULL,
  create_time INT DEFAULT NULL,
  type INT NOT NULL DEFAULT 1,
  agent_rate_fee_jd DECIMAL(10,5) NOT NULL DEFAULT 0,
  finance_rate_fee_jd DECIMAL(10,5) NOT NULL DEFAULT 0,
  life_rate_fee_jd DECIMAL(10,5) NOT NULL DEFAULT 0,
  subadmin_rate_fee_jd DECIMAL(10,5) NOT NULL DEFAULT 0,
  KEY idx_user_id (user_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_agent_fee (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  agent_id INT NOT NULL,
  agent_rate_fee_a DECIMAL(10,5) DEFAULT NULL,
  agent_rate_fee_w DECIMAL(10,5) DEFAULT NULL,
  finance_rate_fee_a DECIMAL(10,5) DEFAULT NULL,
  finance_rate_fee_w DECIMAL(10,5) DEFAULT NULL,
  life_rate_fee_a DECIMAL(10,5) DEFAULT NULL,
  life_rate_fee_w DECIMAL(10,5) DEFAULT NULL,
  subadmin_rate_fee_a DECIMAL(10,5) DEFAULT NULL,
  subadmin_rate_fee_w DECIMAL(10,5) DEFAULT NULL,
  create_time INT DEFAULT NULL,
  update_time INT DEFAULT NULL,
  agent_rate_fee_jd DECIMAL(10,5) NOT NULL DEFAULT 0,
  finance_rate_fee_jd DECIMAL(10,5) NOT NULL DEFAULT 0,
  life_rate_fee_jd DECIMAL(10,5) NOT NULL DEFAULT 0,
  subadmin_rate_fee_jd DECIMAL(10,5) NOT NULL DEFAULT 0,
  KEY idx_agent_id (agent_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_subadmin_fee (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  sub_config_id INT NOT NULL,
  agent_rate_fee_a DECIMAL(10,5) DEFAULT NULL,
  agent_rate_fee_w DECIMAL(10,5) DEFAULT NULL,
  finance_rate_fee_a DECIMAL(10,5) DEFAULT NULL,
  finance_rate_fee_w DECIMAL(10,5) DEFAULT NULL,
  life_rate_fee_a DECIMAL(10,5) DEFAULT NULL,
  life_rate_fee_w DECIMAL(10,5) DEFAULT NULL,
  update_time INT DEFAULT NULL,
  agent_rate_fee_jd DECIMAL(10,5) NOT NULL DEFAULT 0,
  finance_rate_fee_jd DECIMAL(10,5) NOT NULL DEFAULT 0,
  life_rate_fee_jd DECIMAL(10,5) NOT NULL DEFAULT 0,
  KEY idx_sub_config_id (sub_config_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_role (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) NOT NULL,
  role_name VARCHAR(64) DEFAULT NULL,
  is_collect_money INT NOT NULL DEFAULT 0,
  is_refund INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_login (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  access_token CHAR(32) NOT NULL,
  token VARCHAR(32) DEFAULT NULL,
  uid INT NOT NULL,
  store_id VARCHAR(255) DEFAULT NULL,
  role_id INT DEFAULT NULL,
  username VARCHAR(64) DEFAULT NULL,
  registrationid VARCHAR(64) DEFAULT NULL,
  platform TINYINT DEFAULT NULL,
  logintime INT DEFAULT NULL,
  UNIQUE KEY uk_access_token (access_token),
  KEY idx_uid (uid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_protocol (
  id INT NOT NULL PRIMARY KEY,
  protocol_version VARCHAR(32) NOT NULL,
  content VARCHAR(255) NOT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_allocate (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_sn VARCHAR(32) NOT NULL,
  active TINYINT NOT NULL DEFAULT 1,
  create_time INT DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_user (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  phone VARCHAR(20) NOT NULL,
  password VARCHAR(64) NOT NULL,
  openid VARCHAR(64) DEFAULT NULL,
  only_id VARCHAR(64) DEFAULT NULL,
  only_invalid INT NOT NULL DEFAULT 0,
  nickname VARCHAR(64) DEFAULT NULL,
  username VARCHAR(64) DEFAULT NULL,
  headimgurl VARCHAR(255) DEFAULT NULL,
  UNIQUE KEY uk_phone (phone)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_member_login (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  uid INT NOT NULL,
  phone VARCHAR(20) DEFAULT NULL,
  access_token VARCHAR(64) DEFAULT NULL,
  platform TINYINT DEFAULT NULL,
  registration_id VARCHAR(64) DEFAULT NULL,
  login_time INT NOT NULL DEFAULT 0,
  UNIQUE KEY uk_uid (uid),
  KEY idx_access_token (access_token)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_mcard_tpl (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) NOT NULL,
  uid INT NOT NULL,
  title VARCHAR(100) DEFAULT NULL,
  color VARCHAR(20) DEFAULT NULL,
  logo_url VARCHAR(255) DEFAULT NULL,
  status TINYINT NOT NULL DEFAULT 1,
  description VARCHAR(255) DEFAULT NULL,
  service_phone VARCHAR(32) DEFAULT NULL,
  quantity INT NOT NULL DEFAULT 0,
  money DECIMAL(12,2) NOT NULL DEFAULT 0,
  recharge_m DECIMAL(12,2) NOT NULL DEFAULT 0,
  consume_m DECIMAL(12,2) NOT NULL DEFAULT 0,
  integral INT NOT NULL DEFAULT 0,
  create_time INT NOT NULL DEFAULT 0,
  update_time INT NOT NULL DEFAULT 0,
  KEY idx_token (token)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_member_card (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  user_id INT NOT NULL,
  uid INT NOT NULL,
  token VARCHAR(32) NOT NULL,
  tpl_id INT DEFAULT NULL,
  card_no VARCHAR(32) NOT NULL,
  total_amount DECIMAL(12,2) NOT NULL DEFAULT 0,
  status TINYINT NOT NULL DEFAULT 1,
  real_name VARCHAR(64) DEFAULT NULL,
  create_time INT NOT NULL DEFAULT 0,
  UNIQUE KEY uk_card_no (card_no),
  KEY idx_user_token (user_id, token)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_store (
  store_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) NOT NULL,
  store_name VARCHAR(100) DEFAULT NULL,
  is_online TINYINT NOT NULL DEFAULT 1,
  is_show TINYINT NOT NULL DEFAULT 1,
  address VARCHAR(255) DEFAULT NULL,
  store_area VARCHAR(100) DEFAULT NULL,
  store_lng DECIMAL(10,6) DEFAULT NULL,
  store_lat DECIMAL(10,6) DEFAULT NULL,
  tel VARCHAR(30) DEFAULT NULL,
  store_logo VARCHAR(255) DEFAULT NULL,
  agent_id INT DEFAULT NULL,
  brand_name VARCHAR(100) DEFAULT NULL,
  province VARCHAR(32) DEFAULT NULL,
  city VARCHAR(32) NOT NULL DEFAULT '',
  county VARCHAR(32) DEFAULT NULL,
  categoryid INT DEFAULT 0,
  avg_price INT DEFAULT NULL,
  store_image TEXT,
  store_brief VARCHAR(1000) DEFAULT NULL,
  service VARCHAR(255) DEFAULT NULL,
  service_more VARCHAR(255) DEFAULT NULL,
  recommend VARCHAR(255) DEFAULT NULL,
  operate TEXT,
  start_time VARCHAR(16) DEFAULT NULL,
  end_time VARCHAR(16) DEFAULT NULL,
  create_time INT DEFAULT NULL,
  branch_name VARCHAR(100) DEFAULT NULL,
  KEY idx_token (token)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_club_service (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) NOT NULL,
  store_id INT NOT NULL,
  title VARCHAR(100) NOT NULL,
  image VARCHAR(255) NOT NULL DEFAULT '',
  money DECIMAL(12,2) NOT NULL DEFAULT 0,
  old_money DECIMAL(12,2) NOT NULL DEFAULT 0,
  stock_num INT NOT NULL DEFAULT 0,
  use_num INT NOT NULL DEFAULT 0,
  limit_times INT NOT NULL DEFAULT 0,
  status TINYINT NOT NULL DEFAULT 1,
  create_time INT NOT NULL DEFAULT 0,
  KEY idx_token (token)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_club_service_order (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  service_id INT NOT NULL,
  order_sn VARCHAR(32) NOT NULL,
  total_amount DECIMAL(12,2) NOT NULL DEFAULT 0,
  buy_num INT NOT NULL DEFAULT 1,
  status TINYINT NOT NULL DEFAULT 0,
  create_time INT NOT NULL DEFAULT 0,
  refund_time INT NOT NULL DEFAULT 0,
  token VARCHAR(32) NOT NULL,
  card_no VARCHAR(32) DEFAULT NULL,
  store_id INT DEFAULT NULL,
  user_id INT NOT NULL,
  verificate_time INT NOT NULL DEFAULT 0,
  UNIQUE KEY uk_order_sn (order_sn),
  KEY idx_user (user_id, status)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_dynamic (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_sn VARCHAR(32) NOT NULL,
  relation_order_sn VARCHAR(32) DEFAULT NULL,
  card_no VARCHAR(32) DEFAULT NULL,
  token VARCHAR(32) DEFAULT NULL,
  user_id INT DEFAULT NULL,
  total_amount DECIMAL(12,2) NOT NULL DEFAULT 0,
  additional_amount DECIMAL(12,2) NOT NULL DEFAULT 0,
  rechargeact_amount DECIMAL(12,2) NOT NULL DEFAULT 0,
  rechargeact_id INT NOT NULL DEFAULT 0,
  balance DECIMAL(12,2) NOT NULL DEFAULT 0,
  activity_id INT NOT NULL DEFAULT 0,
  mode TINYINT DEFAULT NULL,
  type TINYINT DEFAULT NULL,
  status TINYINT NOT NULL DEFAULT 0,
  create_time INT NOT NULL DEFAULT 0,
  pay_time INT NOT NULL DEFAULT 0,
  KEY idx_order_sn (order_sn),
  KEY idx_user_card (user_id, card_no)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_notice (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) NOT NULL,
  activity_type TINYINT NOT NULL DEFAULT 0,
  status TINYINT NOT NULL DEFAULT 1,
  time_limit TINYINT NOT NULL DEFAULT 1,
  start_time INT NOT NULL DEFAULT 0,
  end_time INT NOT NULL DEFAULT 0,
  consum_amount VARCHAR(255) DEFAULT NULL,
  consum_return VARCHAR(255) DEFAULT NULL,
  consum_return_mode TINYINT DEFAULT NULL,
  is_limit TINYINT NOT NULL DEFAULT 0,
  consumption_return_num SMALLINT NOT NULL DEFAULT 0,
  recharge_amount VARCHAR(255) DEFAULT NULL,
  recharge_return VARCHAR(255) DEFAULT NULL,
  title VARCHAR(100) DEFAULT NULL,
  content VARCHAR(1000) DEFAULT NULL,
  type TINYINT NOT NULL DEFAULT 0,
  is_push TINYINT NOT NULL DEFAULT 0,
  return_cash TINYINT NOT NULL DEFAULT 0,
  recharge_limit DECIMAL(12,2) DEFAULT NULL,
  recommend DECIMAL(12,2) DEFAULT NULL,
  activation DECIMAL(12,2) DEFAULT NULL,
  create_time INT NOT NULL DEFAULT 0,
  KEY idx_token (token, activity_type)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_rechargeact (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  isopen TINYINT NOT NULL DEFAULT 0,
  which_day VARCHAR(20) NOT NULL DEFAULT '',
  start_time INT NOT NULL DEFAULT 0,
  end_time INT NOT NULL DEFAULT 0,
  limit_beforedays INT NOT NULL DEFAULT 0,
  limit_beforenums INT NOT NULL DEFAULT 0,
  recharge_money DECIMAL(12,2) NOT NULL DEFAULT 0,
  gift_amount DECIMAL(12,2) NOT NULL DEFAULT 0,
  money_amount DECIMAL(12,2) NOT NULL DEFAULT 0,
  used_money_amount DECIMAL(12,2) NOT NULL DEFAULT 0,
  day_start_time VARCHAR(10) DEFAULT NULL,
  day_end_time VARCHAR(10) DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_member_push (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  user_id INT NOT NULL,
  token VARCHAR(32) DEFAULT NULL,
  type VARCHAR(10) DEFAULT NULL,
  service_id VARCHAR(32) DEFAULT NULL,
  body VARCHAR(1000) DEFAULT NULL,
  registration_id VARCHAR(64) DEFAULT NULL,
  is_open TINYINT NOT NULL DEFAULT 0,
  is_read TINYINT NOT NULL DEFAULT 0,
  read_time INT NOT NULL DEFAULT 0,
  create_time INT NOT NULL DEFAULT 0,
  KEY idx_user (user_id, type)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_discount (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) DEFAULT NULL,
  store_id INT NOT NULL,
  discount_rate FLOAT NOT NULL,
  auto_wiping_zero TINYINT NOT NULL DEFAULT 0,
  total_selector TINYINT NOT NULL DEFAULT 0,
  discount_total INT NOT NULL DEFAULT 0,
  oneday_selector TINYINT NOT NULL DEFAULT 0,
  oneday_discount INT NOT NULL DEFAULT 0,
  total_discount_selector TINYINT NOT NULL DEFAULT 0,
  total_discount INT NOT NULL DEFAULT 0,
  max_discount DECIMAL(12,2) NOT NULL DEFAULT 0,
  shelves_status TINYINT NOT NULL DEFAULT 1,
  examine_status TINYINT NOT NULL DEFAULT 0,
  start_time INT NOT NULL DEFAULT 0,
  end_time INT NOT NULL DEFAULT 0,
  buyer_id INT DEFAULT NULL,
  cancel_time INT DEFAULT NULL,
  KEY idx_store (store_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_redpacket_list (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) NOT NULL,
  user_id INT NOT NULL,
  store_id INT NOT NULL DEFAULT 0,
  discount_amount DECIMAL(12,2) NOT NULL DEFAULT 0,
  invalid_time INT NOT NULL DEFAULT 0,
  status TINYINT NOT NULL DEFAULT 0,
  KEY idx_user_token (user_id, token)
) DEFAULT CHARSET=utf8mb4;

-- merchant app: members, member activities, member services and member cards
CREATE TABLE IF NOT EXISTS tp_lifecircle_noticerel (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  notice_id INT NOT NULL,
  store_id INT NOT NULL,
  users_id INT DEFAULT NULL,
  activity_type TINYINT NOT NULL DEFAULT 0,
  status TINYINT NOT NULL DEFAULT 1,
  is_show TINYINT NOT NULL DEFAULT 1,
  is_recommend TINYINT NOT NULL DEFAULT 0,
  sort INT NOT NULL DEFAULT 0,
  create_time INT NOT NULL DEFAULT 0,
  KEY idx_notice (notice_id),
  KEY idx_store (store_id, activity_type)
) DEFAULT CHARSET=utf8mb4;

-- merchant app: home, statistics and stores
CREATE TABLE IF NOT EXISTS tp_finance (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) NOT NULL,
  uid INT DEFAULT NULL,
  store_id INT DEFAULT NULL,
  type INT NOT NULL DEFAULT 0,
  pay_type INT DEFAULT NULL,
  out_trade_no VARCHAR(64) DEFAULT NULL,
  trade_no VARCHAR(64) DEFAULT NULL,
  total_fee DECIMAL(12,2) NOT NULL DEFAULT 0,
  refund DECIMAL(12,2) NOT NULL DEFAULT 0,
  refund_status INT NOT NULL DEFAULT 0,
  times INT NOT NULL DEFAULT 0,
  KEY idx_token_times (token, times),
  KEY idx_out_trade_no (out_trade_no)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_users_role (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) DEFAULT NULL,
  role_type TINYINT NOT NULL DEFAULT 0,
  name VARCHAR(64) DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_cardcoupon_issue (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) NOT NULL,
  uid INT DEFAULT NULL,
  type INT NOT NULL DEFAULT 0,
  usercardcode VARCHAR(64) DEFAULT NULL,
  consumesource VARCHAR(32) DEFAULT NULL,
  canceltime INT NOT NULL DEFAULT 0,
  KEY idx_token (token, canceltime)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_pos_payment_records (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) NOT NULL,
  uid INT DEFAULT NULL,
  store_id INT DEFAULT NULL,
  create_time INT NOT NULL,
  KEY idx_token (token, create_time)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_qrcode_gathering (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) NOT NULL,
  uid INT DEFAULT NULL,
  store_id INT DEFAULT NULL,
  source VARCHAR(20) NOT NULL,
  create_time INT NOT NULL,
  KEY idx_token (token, create_time)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_comment (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  store_id INT NOT NULL,
  user_id INT DEFAULT NULL,
  content VARCHAR(500) DEFAULT NULL,
  images TEXT,
  level INT NOT NULL,
  create_time INT DEFAULT NULL,
  KEY idx_store (store_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_mustread (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  update_time INT NOT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_recharge_actrel (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  rechargeact_id INT NOT NULL,
  uid INT NOT NULL,
  token VARCHAR(32) NOT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_preferential (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  activ_status INT NOT NULL DEFAULT 0,
  start_time INT NOT NULL DEFAULT 0,
  end_time INT NOT NULL DEFAULT 0,
  fullcut_isopen TINYINT DEFAULT NULL,
  fullcut_day VARCHAR(20) DEFAULT NULL,
  fullcut_limit DECIMAL(12,2) DEFAULT NULL,
  fullcut_money DECIMAL(12,2) DEFAULT NULL,
  fullcuteveryday_num SMALLINT DEFAULT NULL,
  fullcut_daily_amount DECIMAL(12,2) DEFAULT NULL,
  join_threshold DECIMAL(12,2) DEFAULT NULL,
  daily_count SMALLINT DEFAULT NULL,
  daily_amount DECIMAL(12,2) DEFAULT NULL,
  itemsjson TEXT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_relation (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  store_id INT NOT NULL,
  users_id INT DEFAULT NULL,
  discount_id INT NOT NULL DEFAULT 0,
  preferential_id INT NOT NULL DEFAULT 0,
  is_takepartin INT NOT NULL DEFAULT 0,
  join_time INT DEFAULT NULL,
  KEY idx_store (store_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_sysnotice (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  content TEXT,
  platform INT NOT NULL,
  status INT NOT NULL DEFAULT 1,
  start_time INT DEFAULT NULL,
  end_time INT NOT NULL,
  create_time INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_province (
  code VARCHAR(20) NOT NULL PRIMARY KEY,
  name VARCHAR(50) NOT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_city (
  code VARCHAR(20) NOT NULL PRIMARY KEY,
  name VARCHAR(50) NOT NULL,
  provincecode VARCHAR(20) DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_store_category (
  id INT NOT NULL PRIMARY KEY,
  pid INT NOT NULL DEFAULT 0,
  category VARCHAR(50) NOT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_alipay_merchant_info (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  uid INT DEFAULT NULL,
  token VARCHAR(32) NOT NULL,
  sub_merchant_id VARCHAR(32) DEFAULT NULL,
  liquidation_merchant_id VARCHAR(32) DEFAULT NULL,
  external_id VARCHAR(64) DEFAULT NULL,
  name VARCHAR(128) DEFAULT NULL,
  alias_name VARCHAR(128) DEFAULT NULL,
  service_phone VARCHAR(32) DEFAULT NULL,
  category_id VARCHAR(32) DEFAULT NULL,
  contact_name VARCHAR(64) DEFAULT NULL,
  contact_phone VARCHAR(32) DEFAULT NULL,
  contact_mobile VARCHAR(32) DEFAULT NULL,
  contact_email VARCHAR(128) DEFAULT NULL,
  memo VARCHAR(255) DEFAULT NULL,
  create_time INT DEFAULT NULL,
  KEY idx_token (token),
  KEY idx_uid (uid),
  KEY idx_external_id (external_id),
  KEY idx_sub_merchant_id (sub_merchant_id)
) DEFAULT CHARSET=utf8mb4;

-- merchant app: bank cards, withdrawals
CREATE TABLE IF NOT EXISTS tp_lifecircle_bind_bank (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  uid INT NOT NULL,
  token VARCHAR(64) DEFAULT NULL,
  acct_id VARCHAR(32) NOT NULL,
  bank_name VARCHAR(64) DEFAULT NULL,
  bank_no VARCHAR(32) DEFAULT NULL,
  mobile VARCHAR(20) DEFAULT NULL,
  id_number VARCHAR(64) DEFAULT NULL,
  bind_type INT DEFAULT NULL,
  bind_way INT DEFAULT NULL,
  bind_status INT NOT NULL DEFAULT 0,
  is_del INT NOT NULL DEFAULT 0,
  create_time INT DEFAULT NULL,
  KEY idx_uid (uid),
  KEY idx_acct_id (acct_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_withdraw (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  uid INT DEFAULT NULL,
  token VARCHAR(64) DEFAULT NULL,
  serial_number VARCHAR(64) DEFAULT NULL,
  serial_no VARCHAR(64) DEFAULT NULL,
  front_log_no VARCHAR(64) DEFAULT NULL,
  status INT NOT NULL DEFAULT 0,
  cash_type INT DEFAULT NULL,
  cash_amount DECIMAL(12,2) DEFAULT 0,
  bank_charges DECIMAL(12,2) DEFAULT NULL,
  bank_rate DECIMAL(10,5) DEFAULT NULL,
  card_bank VARCHAR(64) DEFAULT NULL,
  card_no VARCHAR(32) DEFAULT NULL,
  create_time INT DEFAULT NULL,
  finish_time INT DEFAULT NULL,
  KEY idx_token (token),
  KEY idx_serial_number (serial_number)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_cash (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  uid INT DEFAULT NULL,
  token VARCHAR(64) DEFAULT NULL,
  serial_number VARCHAR(32) DEFAULT NULL,
  status TINYINT NOT NULL DEFAULT 0,
  cash_type TINYINT DEFAULT NULL,
  cash_amount DECIMAL(12,2) DEFAULT NULL,
  balance DECIMAL(12,2) DEFAULT NULL,
  bank_charges DECIMAL(12,2) DEFAULT NULL,
  bank_rate DECIMAL(10,5) DEFAULT NULL,
  account_name VARCHAR(64) DEFAULT NULL,
  card_bank VARCHAR(64) DEFAULT NULL,
  card_no VARCHAR(32) DEFAULT NULL,
  branch_id VARCHAR(32) DEFAULT NULL,
  branch_name VARCHAR(128) DEFAULT NULL,
  create_time INT DEFAULT NULL,
  KEY idx_token (token)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_web_bank (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  short_name VARCHAR(64) NOT NULL,
  bank_no VARCHAR(32) DEFAULT NULL,
  bg_color VARCHAR(16) DEFAULT NULL,
  big_logo VARCHAR(255) DEFAULT NULL,
  little_logo VARCHAR(255) DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_bank_type (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  prefix_no VARCHAR(10) NOT NULL,
  bank_name VARCHAR(64) NOT NULL,
  card_type INT DEFAULT NULL,
  KEY idx_prefix_no (prefix_no)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_sysconfig (
  id INT NOT NULL PRIMARY KEY,
  balance_system_on_off INT NOT NULL DEFAULT 0,
  user_sendmes_day SMALLINT DEFAULT 1,
  user_sendmes_num TINYINT DEFAULT 1
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_user_data_exception (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  uid INT DEFAULT NULL,
  token VARCHAR(64) DEFAULT NULL,
  total_amount DECIMAL(12,2) DEFAULT NULL,
  bank_amount DECIMAL(12,2) DEFAULT NULL,
  add_time INT DEFAULT NULL,
  repair_status TINYINT NOT NULL DEFAULT 0,
  KEY idx_token (token)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_jpus_refund (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  refund_id INT NOT NULL,
  manager_id VARCHAR(255) DEFAULT NULL,
  token VARCHAR(32) NOT NULL,
  store_id VARCHAR(255) DEFAULT NULL,
  order_no VARCHAR(64) NOT NULL,
  order_price DECIMAL(12,2) DEFAULT NULL,
  pay_price DECIMAL(12,2) DEFAULT NULL,
  refund_price DECIMAL(12,2) DEFAULT NULL,
  order_time BIGINT DEFAULT NULL,
  buyer_email VARCHAR(64) DEFAULT NULL,
  title VARCHAR(100) DEFAULT NULL,
  content VARCHAR(500) DEFAULT NULL,
  refund_content VARCHAR(500) DEFAULT NULL,
  refund_name VARCHAR(64) DEFAULT NULL,
  refund_status TINYINT NOT NULL DEFAULT 1,
  see_status TINYINT NOT NULL DEFAULT 0,
  is_del TINYINT NOT NULL DEFAULT 0,
  type TINYINT DEFAULT NULL,
  time INT NOT NULL DEFAULT 0,
  KEY idx_token_order (token, order_no)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_shop_qrcode (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) NOT NULL,
  store_id INT DEFAULT NULL,
  order_sn VARCHAR(64) NOT NULL,
  order_price DECIMAL(12,2) NOT NULL DEFAULT 0,
  wechat_id VARCHAR(64) DEFAULT NULL,
  payment_time INT NOT NULL DEFAULT 0,
  KEY idx_token_time (token, payment_time)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_third_consume (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) NOT NULL,
  uid INT DEFAULT NULL,
  code VARCHAR(64) NOT NULL,
  type INT NOT NULL DEFAULT 0,
  time INT NOT NULL DEFAULT 0,
  KEY idx_token_time (token, time)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_membercard_recharge_records (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token INT NOT NULL,
  uid INT DEFAULT NULL,
  parent_sn VARCHAR(64) NOT NULL,
  code VARCHAR(32) DEFAULT NULL,
  source VARCHAR(32) DEFAULT NULL,
  order_price VARCHAR(16) DEFAULT NULL,
  send_money DECIMAL(12,2) DEFAULT NULL,
  create_time INT NOT NULL DEFAULT 0,
  KEY idx_token_time (token, create_time),
  KEY idx_parent_sn (parent_sn)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_membercard_expense_records (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token INT NOT NULL,
  uid INT DEFAULT NULL,
  order_sn VARCHAR(64) NOT NULL,
  code VARCHAR(32) DEFAULT NULL,
  source VARCHAR(32) DEFAULT NULL,
  order_price VARCHAR(16) DEFAULT NULL,
  total_fee DECIMAL(12,2) DEFAULT NULL,
  discount_fee DECIMAL(12,2) DEFAULT NULL,
  pay_time INT NOT NULL DEFAULT 0,
  KEY idx_token_time (token, pay_time),
  KEY idx_order_sn (order_sn)
) DEFAULT CHARSET=utf8mb4;

-- merchant app: red packets, marketing messages, notices, service fee, pushes, repair and allocation hooks
CREATE TABLE IF NOT EXISTS tp_lifecircle_redpacket_tpl (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  uid INT NOT NULL,
  token VARCHAR(32) NOT NULL,
  children_id INT NOT NULL DEFAULT 0,
  num INT NOT NULL DEFAULT 0,
  receive_num INT NOT NULL DEFAULT 0,
  use_num INT NOT NULL DEFAULT 0,
  minimum DECIMAL(12,2) NOT NULL DEFAULT 0,
  discount_amount DECIMAL(12,2) NOT NULL DEFAULT 0,
  red_type TINYINT NOT NULL DEFAULT 0,
  red_status TINYINT NOT NULL DEFAULT 1,
  store_info VARCHAR(100) DEFAULT NULL,
  invalid_time INT NOT NULL DEFAULT 0,
  create_time INT NOT NULL DEFAULT 0,
  KEY idx_token (token)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_redpacket_bridge (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  uid INT NOT NULL,
  token VARCHAR(32) NOT NULL,
  redpacket_id INT NOT NULL,
  store_id INT NOT NULL,
  children_id INT NOT NULL DEFAULT 0,
  KEY idx_redpacket (redpacket_id),
  KEY idx_token (token)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_message (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) NOT NULL,
  store_id VARCHAR(255) NOT NULL,
  type TINYINT NOT NULL DEFAULT 1,
  message_type INT NOT NULL DEFAULT 1,
  status TINYINT NOT NULL DEFAULT 0,
  title VARCHAR(255) DEFAULT NULL,
  pic VARCHAR(255) DEFAULT NULL,
  discribe VARCHAR(1000) DEFAULT NULL,
  creator_type TINYINT DEFAULT NULL,
  creator_id INT DEFAULT NULL,
  sender_type TINYINT DEFAULT NULL,
  sender_id INT DEFAULT NULL,
  read_num INT NOT NULL DEFAULT 0,
  create_time INT NOT NULL DEFAULT 0,
  send_time INT NOT NULL DEFAULT 0,
  KEY idx_token (token)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_service_fee (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  user_id INT NOT NULL,
  caution_money DECIMAL(12,2) NOT NULL DEFAULT 0,
  invalid_time INT NOT NULL DEFAULT 0,
  status INT NOT NULL DEFAULT 0,
  is_show INT NOT NULL DEFAULT 1,
  pic VARCHAR(255) DEFAULT NULL,
  submit_time INT NOT NULL DEFAULT 0,
  KEY idx_user (user_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_push_store (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) NOT NULL,
  stores VARCHAR(1000) NOT NULL DEFAULT '',
  UNIQUE KEY uk_token (token)
) DEFAULT CHARSET=utf8mb4;

-- merchant app: payments, the Alipay server API, the WeChat official-account pages
CREATE TABLE IF NOT EXISTS koubei_category (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  category_id VARCHAR(32) NOT NULL,
  category_name VARCHAR(64) NOT NULL,
  parent_category_id VARCHAR(32) DEFAULT NULL,
  KEY idx_parent (parent_category_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_out_login (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  uid INT NOT NULL,
  out_id VARCHAR(64) NOT NULL,
  type INT NOT NULL DEFAULT 1,
  KEY idx_out_id (out_id),
  KEY idx_uid (uid)
) DEFAULT CHARSET=utf8mb4;

-- Settings and reference rows the jobs read (INSERT IGNORE: loading the file again adds nothing)
-- tp_lifecircle_config: 1 the default WeChat pay config (merchant 1: paid through the platform's own
-- merchant number that globNumber picks, with this one as sub-merchant); 2 the official account messages
-- and pushes go out through; 5 the official account of the /wxMerchant pages. Both accounts are the
-- WxMp stand-in's app id and secret.
INSERT IGNORE INTO tp_lifecircle_config (id, appid, mchid, merchant, glob_number, appsecret, type, status) VALUES
  (1, 'wxdefault', '1900000001', 1, 0, NULL, 1, 1),
  (2, 'wx_local_mp_appid', NULL, 0, 0, 'wx_local_mp_secret', 2, 1),
  (3, 'wx_local_mp_appid', NULL, 0, 0, 'wx_local_mp_secret', 5, 1);

-- Free merchant messages: 5 within 1 day; withdrawals check the balance against the bank's.
INSERT IGNORE INTO tp_lifecircle_sysconfig (id, balance_system_on_off, user_sendmes_day, user_sendmes_num) VALUES
  (1, 1, 1, 5);

-- The default service protocol (id 0), offered to merchants whose sub-config has none.
INSERT IGNORE INTO tp_lifecircle_protocol (id, protocol_version, content) VALUES
  (0, '1.0', '/protocol.html');

-- The banks the bank serves: short name with its bank number, and the card prefixes of their debit cards.
INSERT IGNORE INTO tp_lifecircle_web_bank (id, short_name, bank_no) VALUES
  (1, '中国工商银行', '102584000002'),
  (2, '中国农业银行', '103584000005'),
  (3, '中国建设银行', '105584000005'),
  (4, '平安银行', '307584007998'),
  (5, '招商银行', '308584000013');
INSERT IGNORE INTO tp_lifecircle_bank_type (id, prefix_no, bank_name, card_type) VALUES
  (1, '622202', '中国工商银行', 1),
  (2, '622848', '中国农业银行', 1),
  (3, '621700', '中国建设银行', 1),
  (4, '622298', '平安银行', 1),
  (5, '622588', '招商银行', 1);
