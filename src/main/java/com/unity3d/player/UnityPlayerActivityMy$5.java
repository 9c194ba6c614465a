package com.unity3d.player;

class UnityPlayerActivityMy$5
{
}
