package com.meldavel.cms;

/**
 * 类描述：无会话
 */
public class EmptyChattingFragment extends BaseFragment
{
}
