package com.rendanix.training.atom.fusion.screen.game.presenter
